/*
 * Drives the launch path with Robolectric. Each test sets or leaves unset the current locality
 * through LocalityManager, starts SplashActivity or UriHandlerActivity with an optional link, lets
 * the main looper run, then pops started activities with next to see where routing went. API
 * answers are queued before the screen that fetches them starts, one per request, and opening tags
 * are read back from the log tag GA.
 */
package com.gardenor.ccgsocle

import android.content.*
import android.net.*
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.batch.android.Batch
import com.gardenor.ccgsocle.activities.base.UriHandlerActivity
import com.gardenor.ccgsocle.activities.home.*
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.data.*
import com.gardenor.local_sdk.model.`object`.Theater
import com.localytics.android.Localytics
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASInterstitialManager
import io.didomi.sdk.Didomi
import org.junit.*
import org.junit.Assert.*
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog

/** App start (splash routing, opening tag, interstitial), deep links and first selection, base activity. */
class LaunchTest : AppTest() {
    /**
     * JUnit runs AppTest's setUpApp before this, so the API is already redirected when the splash
     * service is bound.
     */
    @Before
    fun bind() = AppDriver.bindSplashService()

    /**
     * T201 is NETWORK's standalone theater, so a lookup in that feed can find it.
     */
    private fun locality(code: String = "T201") = LocalityManager.get().updateCurrentLocality(Theater(code, "Lincoln"))

    private fun current() = LocalityManager.get().currentLocality?.code

    /**
     * The link becomes the intent data, or none; a second of main-looper time then passes so that
     * delayed or posted routing runs before the caller asserts.
     */
    private fun splash(link: String? = null) {
        launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setData(link?.let(Uri::parse)))
        idle(1000)
    }

    /**
     * Checks class and data string as one pair; no started activity fails on the !!, and the
     * intent is returned for further checks.
     */
    private fun assertOpened(type: Class<*>, link: String? = null) = next()!!.also {
        assertEquals(type.name to link, it.component!!.className to it.dataString)
    }

    /**
     * ShadowLog keeps every line logged during the test, so this counts all opening tags sent so
     * far, not only the latest launch's.
     */
    private fun opens() = ShadowLog.getLogsForTag("GA").map { it.msg }.filter { "action=Open" in it }

    /**
     * With no locality, the selector opens without the link, the link is stored for popUrisToOpen,
     * and one opening tag marks a deep-link, online start.
     */
    @Test
    fun firstLaunchTagsOpeningAndOpensSelectorKeepingTheLink() {
        splash("ccg://card?number=7")
        assertOpened(LocalitySelectorActivity::class.java)
        assertEquals(listOf(Uri.parse("ccg://card?number=7")), UserPreferences.popUrisToOpen(app))
        assertTrue(opens().single().let { "11=deeplink" in it && "2=online" in it })
        // Destroying another splash must leave exactly one unbound service connection.
        Robolectric.buildActivity(SplashActivity::class.java).setup().destroy()
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }

    @Test
    fun launchWithLocalityOpensHomeOrTheLinkOrSelectsTheLinksTheater() {
        locality()
        splash()
        assertOpened(MainHomeActivity::class.java)
        splash("ccg://home?x=1")
        assertOpened(MainHomeActivity::class.java, "ccg://home?x=1")
        // Three answers, one per loop turn: two feeds and then an HTTP 500.
        respond(NETWORK, NETWORK, 500)
        // Each turn resets the locality to T201. T102 is in the feed, so it becomes current; NOPE
        // is not, so T201 stays; T101 is in the feed but its fetch gets the 500, so T201 stays
        // again. Home opens with the link every time.
        for ((code, expected) in listOf("T102" to "T102", "NOPE" to "T201", "T101" to "T201")) {
            locality()
            splash("ccg://home?theaters=$code")
            assertEquals(expected, current())
            assertOpened(MainHomeActivity::class.java, "ccg://home?theaters=$code")
        }
        // Only the first request is checked: localities by network, with circuitid=ccgsocle and an
        // Authorization header.
        val request = server.takeRequest()
        assertEquals("/localities?network=aksarben&circuitid=ccgsocle", request.path)
        assertNotNull(request.getHeader("Authorization"))
    }

    /**
     * An offline launch sends no opening tag; the next online launch sends the held offline tag
     * and then its own online one.
     */
    @Test
    fun offlineLaunchIsTaggedOnTheNextOnlineOne() {
        locality()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        splash()
        assertEquals(0, opens().size)
        shadowOf(manager).setActiveNetworkInfo(online)
        splash()
        // zip pairs each logged hit with its expected state, so the first hit must say offline and
        // the second online.
        assertEquals(listOf(true, true), opens().zip(listOf("2=offline", "2=online")).map { (hit, state) -> state in hit })
    }

    /**
     * The first launch routes straight to its link; the second shows the served interstitial and
     * holds routing until dismissal; a third in the same quarter hour shows no ad.
     */
    @Test
    fun interstitialOncePerQuarterHourAndRoutingWaitsForItsDismissal() {
        locality()
        SASInterstitialManager.servedAd = SASAdElement("https://ads.example/promo")
        splash("ccg://home")
        assertOpened(MainHomeActivity::class.java, "ccg://home")
        splash()
        val ad = SASInterstitialManager.shown!!
        // Clicking the ad then starts a view of its web address while home still waits for the
        // dismissal.
        assertNull(next())
        ad.click()
        assertEquals("https://ads.example/promo", next()!!.dataString)
        ad.dismiss()
        idle()
        assertOpened(MainHomeActivity::class.java)
        splash()
        assertNull(SASInterstitialManager.shown)
        assertOpened(MainHomeActivity::class.java)
    }

    /**
     * An ad whose address is an app link closes on click and opens that screen in place of home,
     * with nothing started after it.
     */
    @Test
    fun appLinkInAdClosesItAndOpensInsteadOfHome() {
        locality()
        SASInterstitialManager.servedAd = SASAdElement("ccg://card?number=9")
        splash()
        SASInterstitialManager.shown!!.click()
        idle()
        assertNull(SASInterstitialManager.shown)
        assertOpened(ReloadCardWebViewActivity::class.java)
        assertNull(next())
    }

    /**
     * The static flag is the inverse of tokenDone, so false leaves the token request pending; the
     * handler activity must finish at once whatever it does with the link.
     */
    private fun open(link: String?, tokenDone: Boolean = true) {
        BaseMainApplication.sShouldRequestTokenUserAndStuff = !tokenDone
        val intent = Intent(Intent.ACTION_VIEW, link?.let(Uri::parse), app, UriHandlerActivity::class.java).putExtra("LOCALYTICS_PUSH", true)
        assertTrue(launch(UriHandlerActivity::class.java, intent).isFinishing)
    }

    /**
     * A card link on the app's own host opens the reload page with the number extra and reports
     * the push open to Localytics; a foreign host or a missing link starts nothing; a pending
     * token or an empty theaters value sends the link through the splash.
     */
    @Test
    fun deepLinkOpensItsScreenOrGoesThroughSplashOrNowhere() {
        locality()
        open("https://www.ccgsocle.example/card?number=12")
        assertEquals("12", assertOpened(ReloadCardWebViewActivity::class.java).getStringExtra("number"))
        assertEquals("https://www.ccgsocle.example/card?number=12", Localytics.lastPushOpened!!.dataString)
        open("https://elsewhere.example/card?number=1")
        open(null)
        // One check covers both the foreign-host and the null link.
        assertNull(next())
        open("ccg://home", tokenDone = false)
        assertOpened(SplashActivity::class.java, "ccg://home")
        open("https://www.ccgsocle.example/home?theaters=")
        assertOpened(SplashActivity::class.java, "https://www.ccgsocle.example/home?theaters=")
    }

    /**
     * A link opened before any locality goes to the selector; the first pick sets the locality and
     * opens the kept link, later picks open home.
     */
    @Test
    fun withoutLocalityTheLinkWaitsForTheFirstSelection() {
        open("ccg://card?number=5")
        val selector = next()!!
        // Two feeds, because list launches a selector twice and each launch fetches localities.
        respond(NETWORK, NETWORK)
        fun list() = (launch(LocalitySelectorActivity::class.java, selector).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView)
            .also { idle() }
        val first = list()
        assertEquals(listOf("Omaha", "Lincoln"), (0 until first.count).map { first.getItemAtPosition(it) })
        first.performItemClick(null, 1, 0)
        assertEquals("T201", current())
        assertOpened(ReloadCardWebViewActivity::class.java)
        assertNull(next())
        // The first pick used up the link, so choosing Omaha at row 0 now opens home.
        list().performItemClick(null, 0, 0)
        assertEquals("OMA", current())
        assertOpened(MainHomeActivity::class.java)
    }

    /**
     * Home becomes Didomi's UI activity and turns choices on the vendor string in batch into Batch
     * opt-in calls, as the steps below check.
     */
    @Test
    fun consentChoiceOptsBatchOutOrIn() {
        val home = launch(MainHomeActivity::class.java)
        val didomi = Didomi.getInstance()
        val batch = "c:batch-4ncPr3DD"
        assertSame(home, didomi.uiActivity)
        // With a second argument of false Batch is opted out; with true it is opted in and started
        // on home.
        didomi.setUserChoice(batch, true, false)
        assertEquals(false, Batch.optedIn)
        didomi.setUserChoice(batch, true, true)
        assertEquals(true to home, Batch.optedIn to Batch.startedOn)
        // A first argument of false or null leaves the opt-in as it was.
        didomi.setUserChoice(batch, false, false)
        didomi.setUserChoice(batch, null, false)
        assertEquals(true, Batch.optedIn)
        // A choice made while Didomi is not ready is dropped, even after it becomes ready.
        didomi.ready = false
        Batch.optedIn = null
        didomi.setUserChoice(batch, true, false)
        didomi.ready = true
        assertNull(Batch.optedIn)
        assertFalse(Robolectric.buildActivity(MainHomeActivity::class.java).setup().destroy().get().mDidomiListener in didomi.listeners)
    }

    /**
     * Also checks that a destroyed-free home keeps its fragment from replaceFragment and forwards
     * new intents to Localytics.
     */
    @Test
    fun upFinishesFragmentsReplaceAndNewIntentsReachLocalytics() {
        val controller = Robolectric.buildActivity(MainHomeActivity::class.java).setup()
        val home = controller.get()
        val fragment = Fragment()
        home.replaceFragment(android.R.id.content, fragment)
        idle()
        assertSame(fragment, home.supportFragmentManager.findFragmentById(android.R.id.content))
        val intent = Intent("push")
        controller.newIntent(intent)
        assertSame(intent, Localytics.lastNewIntent)
        // An unknown item id returns false and leaves the activity running; android.R.id.home
        // returns true and finishes it.
        assertFalse(home.onOptionsItemSelected(RoboMenuItem(42)) || home.isFinishing)
        assertTrue(home.onOptionsItemSelected(RoboMenuItem(android.R.id.home)) && home.isFinishing)
    }
}
