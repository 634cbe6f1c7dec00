package com.gardenor.ccgsocle

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import com.gardenor.ccgsocle.activities.home.SplashActivity
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.services.SplashDelegateService
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app from its launcher under Robolectric, twice, and prints each screen that opens (see README). */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {
    @Test
    fun launch() {
        AppDriver.bindSplashService()
        for (launch in 1..2) {
            println("== Launch $launch")
            val screen = follow(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
            if (screen is LocalitySelectorActivity) {
                val list = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
                for (i in 0 until 100) if (list.count == 0) Thread.sleep(50).also { shadowOf(Looper.getMainLooper()).idle() }
                println("Localities: ${list.count}, choosing ${list.getItemAtPosition(0)}")
                list.performItemClick(null, 0, 0)
                follow(AppDriver.nextStarted())
            }
        }
    }

    /** Starts the screen, then each screen that it opens, until one opens none. */
    private fun follow(first: Intent?): Activity? {
        var intent = first
        var screen: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            screen = AppDriver.start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            println("Screen: ${screen.javaClass.simpleName} ${intent.dataString.orEmpty()}")
            intent = AppDriver.nextStarted()
        }
        return screen
    }
}

/** Plays Android's part under Robolectric: binds the splash's service, starts and follows screens. */
object AppDriver {
    /** Lets bindService hand out the real SplashDelegateService, as Android would. */
    fun bindSplashService() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(SplashDelegateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SplashDelegateService::class.java), service.onBind(null))
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main thread (and its delays) until an activity is started, for up to 10 s; null if none. */
    fun nextStarted(): Intent? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
