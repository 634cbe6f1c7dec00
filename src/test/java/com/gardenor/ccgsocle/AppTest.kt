/*
 * Gives the Robolectric tests one base. Before each test, SdkApi points at a fresh MockWebServer
 * and the IO scheduler runs inline, so a test queues answers with respond, starts a screen, then
 * calls idle to deliver what the main-looper scheduler posted. The static fields that the SDK
 * classes expose for assertions are cleared in the same step.
 */
package com.gardenor.ccgsocle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.batch.android.Batch
import com.gardenor.local_sdk.api.base.SdkApi
import com.localytics.android.Localytics
import com.smartadserver.android.library.ui.SASInterstitialManager
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.time.Duration

/**
 * One agglomeration, OMA with T101 and T102, plus one standalone theater, T201; the tests rely on
 * these codes and names.
 */
const val NETWORK = """{"feed":{"agglomerations":[{"code":"OMA","name":"Omaha","theaters":[{"code":"T101","name":"Aksarben"},
{"code":"T102","name":"Midtown"}]}],"theaters":[{"code":"T201","name":"Lincoln"}]}}"""
const val ORDER = """{"id":"O1","movieTitle":"Night Shift","theaterName":"Lincoln","showtimeDate":"2026-01-02T20:00:00","bookingFee":2,
"ticketLines":[{"quantity":2,"itemDescription":"Adult","totalLinePrice":950},{"quantity":1,"itemDescription":"Child","totalLinePrice":1200}]}"""

/** The app under Robolectric, its API on a MockWebServer; calls run at once, results come on the main looper. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = MockWebServer()
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUpApp() {
        // get's callable then runs on the subscribing thread, while results still reach the main
        // looper through observeOn.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        SdkApi.baseUrl = server.url("/").toString()
        Batch.optedIn = null
        Localytics.events.clear()
        SASInterstitialManager.servedAd = null
        SASInterstitialManager.shown = null
    }

    @After
    fun tearDownApp() = server.shutdown().also { RxJavaHooks.reset() }

    /** A String answers 200 with it, an Int answers that status. */
    fun respond(vararg answers: Any) = answers.forEach {
        // Answers are used in queue order, one per request; a body answer keeps the default status
        // 200.
        server.enqueue(if (it is Int) MockResponse().setResponseCode(it) else MockResponse().setBody(it.toString()))
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; with 0 only tasks already
     * due run.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Each call removes one started activity, in start order, and gives null when none is left.
     */
    fun next(): Intent? = shadowOf(app).nextStartedActivity

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

    val host = Robolectric.buildActivity(AppCompatActivity::class.java)

    /** Adds the fragment to a plain activity, as a screen of the app would. */
    fun <F : Fragment> add(fragment: F) = fragment.also {
        // commitNow adds the fragment under tag f at once; the idle then lets posted work, such as
        // API results, run.
        host.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, it, "f").commitNow()
        idle()
    }
}
