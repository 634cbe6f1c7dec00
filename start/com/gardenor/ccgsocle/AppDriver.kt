package com.gardenor.ccgsocle

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.gardenor.ccgsocle.services.SplashDelegateService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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
