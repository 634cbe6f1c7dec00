package com.gardenor.ccgsocle.activities

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ListView
import com.gardenor.ccgsocle.*
import com.gardenor.ccgsocle.activities.base.UriHandlerActivity
import com.gardenor.ccgsocle.activities.home.*
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.local_sdk.model.`object`.Theater
import com.localytics.android.Localytics
import org.junit.Assert.*
import org.junit.Test

class UriHandlerTest : AppTest() {
    private fun open(link: String?, locality: Boolean = true, tokenDone: Boolean = true) {
        BaseMainApplication.sShouldRequestTokenUserAndStuff = !tokenDone
        if (locality) LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        val intent = Intent(Intent.ACTION_VIEW, link?.let(Uri::parse), app, UriHandlerActivity::class.java).putExtra("LOCALYTICS_PUSH", true)
        assertTrue(launch(UriHandlerActivity::class.java, intent).isFinishing)
    }

    private fun nextScreen() = next()?.component?.className

    private fun selectorList(intent: Intent) =
        launch(LocalitySelectorActivity::class.java, intent).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView

    @Test
    fun appLinkOpensItsScreenAfterLocalyticsSawThePush() {
        open("https://www.ccgsocle.example/card?number=12")
        assertEquals("12", next()!!.also { assertEquals(ReloadCardWebViewActivity::class.java.name, it.component!!.className) }.getStringExtra("number"))
        assertEquals("https://www.ccgsocle.example/card?number=12", Localytics.lastPushOpened!!.dataString)
    }

    @Test
    fun foreignOrMissingLinksOpenNothing() {
        open("https://elsewhere.example/card?number=1")
        open(null)
        assertNull(next())
    }

    @Test
    fun pendingTokenOrTheatersParamGoesThroughSplash() {
        open("ccg://home", tokenDone = false)
        assertEquals("ccg://home", next()!!.also { assertEquals(SplashActivity::class.java.name, it.component!!.className) }.dataString)
        open("https://www.ccgsocle.example/home?theaters=")
        assertEquals(SplashActivity::class.java.name, nextScreen())
    }

    @Test
    fun withoutLocalityTheLinkWaitsForTheFirstSelection() {
        open("ccg://card?number=5", locality = false)
        val selector = next()!!
        respond(NETWORK, NETWORK)
        val list = selectorList(selector)
        idle()
        assertEquals(listOf("Omaha", "Lincoln"), (0 until list.count).map { list.getItemAtPosition(it) })
        list.performItemClick(null, 1, 0)
        assertEquals("T201", LocalityManager.get().currentLocality!!.code)
        assertEquals(ReloadCardWebViewActivity::class.java.name, nextScreen())
        assertNull(next())
        val again = selectorList(selector)
        idle()
        again.performItemClick(null, 0, 0)
        assertEquals("OMA", LocalityManager.get().currentLocality!!.code)
        assertEquals(MainHomeActivity::class.java.name, nextScreen())
    }
}
