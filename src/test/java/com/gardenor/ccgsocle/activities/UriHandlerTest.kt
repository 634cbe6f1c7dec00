package com.gardenor.ccgsocle.activities

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ListView
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.NETWORK
import com.gardenor.ccgsocle.activities.base.UriHandlerActivity
import com.gardenor.ccgsocle.activities.home.MainHomeActivity
import com.gardenor.ccgsocle.activities.home.SplashActivity
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.local_sdk.model.`object`.Theater
import com.localytics.android.Localytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class UriHandlerTest : AppTest() {
    private fun open(link: String?, push: Boolean = false) {
        val intent = Intent(Intent.ACTION_VIEW, link?.let(Uri::parse), app, UriHandlerActivity::class.java).putExtra("LOCALYTICS_PUSH", push)
        assertTrue(launch(UriHandlerActivity::class.java, intent).isFinishing)
    }

    private fun nextScreen() = next()?.component?.className

    @Test
    fun appLinkOpensItsScreenWhenALocalityIsCurrent() {
        BaseMainApplication.sShouldRequestTokenUserAndStuff = false
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        open("https://www.ccgsocle.example/card?number=12", push = true)
        assertEquals(ReloadCardWebViewActivity::class.java.name, nextScreen())
        assertEquals("https://www.ccgsocle.example/card?number=12", Localytics.lastPushOpened.dataString)
    }

    @Test
    fun foreignOrMissingLinksOpenNothing() {
        open("https://elsewhere.example/card?number=1")
        open(null)
        assertNull(next())
    }

    @Test
    fun pendingTokenOrTheatersParamGoesThroughSplash() {
        open("ccg://home")
        assertEquals(SplashActivity::class.java.name, next()!!.also { assertEquals("ccg://home", it.dataString) }.component!!.className)
        BaseMainApplication.sShouldRequestTokenUserAndStuff = false
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        open("https://www.ccgsocle.example/home?theaters=")
        assertEquals(SplashActivity::class.java.name, nextScreen())
    }

    @Test
    fun withoutLocalityTheLinkWaitsForTheFirstSelection() {
        BaseMainApplication.sShouldRequestTokenUserAndStuff = false
        open("ccg://card?number=5")
        val selector = next()!!
        assertEquals(LocalitySelectorActivity::class.java.name, selector.component!!.className)
        respond(NETWORK, NETWORK)
        val list = (launch(LocalitySelectorActivity::class.java, selector).requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)) as ListView
        idle()
        assertEquals(listOf("Omaha", "Lincoln"), (0 until list.count).map { list.getItemAtPosition(it) })
        list.performItemClick(null, 1, 0)
        assertEquals("T201", LocalityManager.get().currentLocality.code)
        next()!!.let {
            assertEquals(ReloadCardWebViewActivity::class.java.name, it.component!!.className)
            assertEquals("5", it.getStringExtra("number"))
        }
        assertNull(next())
        val again = (launch(LocalitySelectorActivity::class.java, selector).requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)) as ListView
        idle()
        again.performItemClick(null, 0, 0)
        assertEquals("OMA", LocalityManager.get().currentLocality.code)
        assertEquals(MainHomeActivity::class.java.name, nextScreen())
    }
}
