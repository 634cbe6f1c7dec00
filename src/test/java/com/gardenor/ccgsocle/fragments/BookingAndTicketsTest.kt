package com.gardenor.ccgsocle.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.gardenor.ccgsocle.*
import com.gardenor.ccgsocle.data.*
import com.gardenor.ccgsocle.fragments.mytickets.*
import com.gardenor.ccgsocle.fragments.webview.BaseReservationWebViewFragment.Companion.ARG_SHOWTIME
import com.gardenor.ccgsocle.fragments.webview.BaseReservationWebViewFragment.Companion.ARG_TICKETING_URL
import com.gardenor.ccgsocle.fragments.webview.ReservationWebViewFragment
import com.gardenor.local_sdk.model.`object`.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class BookingAndTicketsTest : AppTest() {
    private val root = "https://ticketing.example/"
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java)

    private fun <F : Fragment> add(fragment: F) = fragment.also {
        host.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        idle()
    }

    private fun booking(args: Bundle) = add(ReservationWebViewFragment().apply { arguments = args }).requireView().let {
        Triple(it.findViewById<WebView>(R.id.web_view)!!, shadowOf(it.findViewById<WebView>(R.id.web_view)), it.findViewById<View>(R.id.mask)!!)
    }

    private fun order(id: String, date: String) = Order.fromJson(ORDER.replace("O1", id).replace("2026-01-02", date))

    @Test
    fun confirmationPageKeepsTheBookedOrder() {
        respond(ORDER)
        val (web, shadow, mask) = booking(Bundle().apply { putString(ARG_TICKETING_URL, "${root}start") })
        assertEquals("${root}start", shadow.lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && "FB_IAB" in web.settings.userAgentString)
        assertNotNull(shadow.getJavascriptInterface("android"))
        shadow.webViewClient.onPageStarted(web, "${root}confirmation?orderId=O1", null)
        assertEquals(View.VISIBLE, mask.visibility)
        idle()
        assertEquals("/orders/O1?circuitid=ccgsocle", server.takeRequest().path)
        assertEquals(listOf("O1"), UserPreferences.getOrders(app).map { it.id })
        assertEquals(View.GONE, mask.visibility)
    }

    @Test
    fun showtimePageLoadsAndOnlyTheExactTicketsUrlCloses() {
        val (web, shadow) = booking(Bundle().apply { putParcelable(ARG_SHOWTIME, Showtime(reservationUrl = "${root}book/9")) })
        assertEquals("${root}book/9", shadow.lastLoadedUrl)
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(web, "${root}Tickets/") || host.get().isFinishing)
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web, "${root}Tickets") && host.get().isFinishing)
    }

    @Test
    fun backReloadsAfterErrorElseGoesBackThenLeaves() {
        val (web, shadow) = booking(Bundle().apply { putString(ARG_TICKETING_URL, "${root}start") })
        shadow.webViewClient.onPageFinished(web, root)
        assertTrue(shadow.wasClearHistoryCalled())
        web.loadUrl("${root}error")
        shadow.webViewClient.onPageFinished(web, "${root}error")
        host.get().onBackPressedDispatcher.onBackPressed()
        assertEquals("${root}start", shadow.lastLoadedUrl)
        shadow.setCanGoBack(true)
        host.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(host.get().isFinishing)
        shadow.setCanGoBack(false)
        host.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(host.get().isFinishing)
    }

    @Test
    fun pastOrdersAreListedReloadedTaggedAndRemoved() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        UserPreferences.addOrder(app, order("O1", "2026-01-02"))
        UserPreferences.addOrder(app, order("O2", "2099-01-02"))
        val fragment = add(OldTicketsFragment.getInstance())
        fun shown() = fragment.mListingContainerView!!.visibility to fragment.mNoItemsMessage!!.visibility
        assertEquals(View.VISIBLE to View.GONE, shown())
        assertEquals(1, fragment.mListingContainerView!!.adapter.itemCount)
        UserPreferences.addOrder(app, order("O3", "2026-02-02"))
        host.pause().resume()
        assertEquals(2, fragment.mListingContainerView!!.adapter.itemCount)
        fragment.setUserVisibleHint(true)
        assertTrue(ShadowLog.getLogsForTag("GA").single().msg.let { "My_Tickets_Previous" in it && "1=T201" in it })
        OldTicketsOrderObserver<Any>(fragment).run {
            onChanged(order("O1", "2026-01-02"))
            assertEquals(View.VISIBLE to View.GONE, shown())
            onChanged(order("O3", "2026-01-02"))
        }
        assertEquals(View.GONE to View.VISIBLE, shown())
    }

    @Test
    fun noPastOrderShowsTheMessage() {
        UserPreferences.addOrder(app, order("O2", "2099-01-02"))
        assertEquals(View.VISIBLE, add(OldTicketsFragment.getInstance()).mNoItemsMessage!!.visibility)
    }
}
