package com.gardenor.ccgsocle.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import com.gardenor.ccgsocle.AppDriver
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.NETWORK
import com.gardenor.ccgsocle.activities.home.MainHomeActivity
import com.gardenor.ccgsocle.activities.home.SplashActivity
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.local_sdk.model.`object`.Theater
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASInterstitialManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class SplashTest : AppTest() {
    @Before
    fun bind() = AppDriver.bindSplashService()

    private fun splash(link: String? = null) {
        assertTrue(launch(SplashActivity::class.java, Intent(app, SplashActivity::class.java).setData(link?.let(Uri::parse))).isFinishing.not())
        idle(1000)
    }

    private fun assertOpened(type: Class<*>, link: String? = null) = next()!!.let {
        assertEquals(type.name, it.component!!.className)
        assertEquals(link, it.dataString)
    }

    private fun gaOpens() = ShadowLog.getLogsForTag("GA").map { it.msg }.filter { "action=Open" in it }

    private fun locality() = LocalityManager.get().currentLocality?.code

    @Test
    fun firstLaunchTagsOpeningAndOpensSelectorKeepingTheLink() {
        splash("ccg://card?number=7")
        assertOpened(LocalitySelectorActivity::class.java)
        assertEquals(listOf(Uri.parse("ccg://card?number=7")), UserPreferences.popUrisToOpen(app))
        assertEquals(1, gaOpens().size)
        assertTrue(gaOpens()[0].contains("11=deeplink") && gaOpens()[0].contains("2=online"))
    }

    @Test
    fun launchWithLocalityRoutesHomeOrThroughTheLink() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        splash()
        assertOpened(MainHomeActivity::class.java)
        splash("ccg://home?x=1")
        assertOpened(MainHomeActivity::class.java, "ccg://home?x=1")
        assertEquals(0, server.requestCount)
    }

    @Test
    fun theatersLinkSelectsKnownTheaterThenOpensTheLink() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        respond(NETWORK, NETWORK, 500)
        splash("ccg://home?theaters=T102")
        val request = server.takeRequest()
        assertEquals("/localities?network=aksarben&circuitid=ccgsocle", request.path)
        assertNotNull(request.getHeader("Authorization"))
        assertEquals("T102", locality())
        assertOpened(MainHomeActivity::class.java, "ccg://home?theaters=T102")
        splash("ccg://home?theaters=NOPE")
        assertEquals("T102", locality())
        assertOpened(MainHomeActivity::class.java, "ccg://home?theaters=NOPE")
        splash("ccg://home?theaters=T101")
        assertEquals("T102", locality())
        assertOpened(MainHomeActivity::class.java, "ccg://home?theaters=T101")
    }

    @Test
    fun offlineLaunchIsRememberedAndTaggedTwiceOnNextOnlineLaunch() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        splash()
        assertEquals(0, gaOpens().size)
        connectivity.setActiveNetworkInfo(online)
        splash()
        assertEquals(2, gaOpens().size)
        assertTrue(gaOpens()[0].contains("2=offline") && gaOpens()[1].contains("2=online"))
    }

    @Test
    fun interstitialShowsOncePerQuarterHourAndRoutingWaitsForItsDismissal() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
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
    fun appLinkClickClosesTheAdAndOpensTheLinkInsteadOfHome() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        SASInterstitialManager.servedAd = SASAdElement("ccg://card?number=9")
        splash("ccg://home")
        assertNull(SASInterstitialManager.shown)
        assertOpened(MainHomeActivity::class.java, "ccg://home")
        splash()
        SASInterstitialManager.shown!!.click()
        idle()
        assertNull(SASInterstitialManager.shown)
        assertOpened(ReloadCardWebViewActivity::class.java)
        assertNull(next())
    }
}
