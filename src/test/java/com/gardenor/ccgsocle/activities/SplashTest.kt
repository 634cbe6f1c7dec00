package com.gardenor.ccgsocle.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import com.gardenor.ccgsocle.*
import com.gardenor.ccgsocle.activities.home.*
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.data.*
import com.gardenor.local_sdk.model.`object`.Theater
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASInterstitialManager
import org.junit.*
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class SplashTest : AppTest() {
    @Before
    fun bind() = AppDriver.bindSplashService()

    private fun splash(link: String? = null, locality: String? = "T201") {
        locality?.let { LocalityManager.get().updateCurrentLocality(Theater(it, "Lincoln")) }
        launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setData(link?.let(Uri::parse)))
        idle(1000)
    }

    private fun assertOpened(type: Class<*>, link: String? = null) = next()!!.let {
        assertEquals(type.name, it.component!!.className)
        assertEquals(link, it.dataString)
    }

    private fun opens() = ShadowLog.getLogsForTag("GA").map { it.msg }.filter { "action=Open" in it }

    private fun current() = LocalityManager.get().currentLocality?.code

    @Test
    fun firstLaunchTagsOpeningAndOpensSelectorKeepingTheLink() {
        splash("ccg://card?number=7", null)
        assertOpened(LocalitySelectorActivity::class.java)
        assertEquals(listOf(Uri.parse("ccg://card?number=7")), UserPreferences.popUrisToOpen(app))
        assertTrue(opens().single().let { "11=deeplink" in it && "2=online" in it })
    }

    @Test
    fun launchWithLocalityOpensHomeOrTheLink() {
        splash()
        assertOpened(MainHomeActivity::class.java)
        splash("ccg://home?x=1")
        assertOpened(MainHomeActivity::class.java, "ccg://home?x=1")
        assertEquals(0, server.requestCount)
    }

    @Test
    fun theatersLinkSelectsAKnownTheaterThenOpensTheLink() {
        respond(NETWORK, NETWORK, 500)
        for ((code, expected) in listOf("T102" to "T102", "NOPE" to "T201", "T101" to "T201")) {
            splash("ccg://home?theaters=$code")
            assertEquals(expected, current())
            assertOpened(MainHomeActivity::class.java, "ccg://home?theaters=$code")
        }
        val request = server.takeRequest()
        assertEquals("/localities?network=aksarben&circuitid=ccgsocle", request.path)
        assertNotNull(request.getHeader("Authorization"))
    }

    @Test
    fun offlineLaunchIsTaggedOnTheNextOnlineOne() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        splash()
        assertEquals(0, opens().size)
        shadowOf(manager).setActiveNetworkInfo(online)
        splash()
        assertEquals(listOf(true, true), opens().zip(listOf("2=offline", "2=online")).map { (hit, state) -> state in hit })
    }

    @Test
    fun interstitialOncePerQuarterHourAndRoutingWaitsForItsDismissal() {
        SASInterstitialManager.servedAd = SASAdElement("https://ads.example/promo")
        splash()
        val ad = SASInterstitialManager.shown!!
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

    @Test
    fun appLinkInAdClosesItAndOpensInsteadOfHome() {
        SASInterstitialManager.servedAd = SASAdElement("ccg://card?number=9")
        splash("ccg://home")
        assertOpened(MainHomeActivity::class.java, "ccg://home")
        splash()
        SASInterstitialManager.shown!!.click()
        idle()
        assertNull(SASInterstitialManager.shown)
        assertOpened(ReloadCardWebViewActivity::class.java)
        assertNull(next())
    }
}
