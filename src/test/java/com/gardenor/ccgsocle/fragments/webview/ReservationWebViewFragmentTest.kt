package com.gardenor.ccgsocle.fragments.webview

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.Showtime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

const val ORDER = """{"id":"O1","movieTitle":"Night Shift","theaterName":"Lincoln","showtimeDate":"2026-01-02T20:00:00","bookingFee":2,
"ticketLines":[{"quantity":2,"itemDescription":"Adult","totalLinePrice":950},{"quantity":1,"itemDescription":"Child","totalLinePrice":1200}]}"""

class ReservationWebViewFragmentTest : AppTest() {
    private lateinit var activity: AppCompatActivity

    private fun booking(args: Bundle) = ReservationWebViewFragment().also {
        it.arguments = args
        activity = launch(AppCompatActivity::class.java)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun ticketing(url: String) = booking(Bundle().apply { putString(BaseReservationWebViewFragment.ARG_TICKETING_URL, url) })

    @Test
    fun confirmationPageKeepsTheBookedOrder() {
        respond(ORDER)
        val fragment = ticketing("https://ticketing.example/start")
        val web = shadowOf(fragment.mWebView)
        assertEquals("https://ticketing.example/start", web.lastLoadedUrl)
        assertTrue(fragment.mWebView.settings.javaScriptEnabled)
        assertTrue(fragment.mWebView.settings.userAgentString.contains("FB_IAB"))
        assertNotNull(web.getJavascriptInterface("android"))
        web.webViewClient.onPageStarted(fragment.mWebView, "https://ticketing.example/confirmation?orderId=O1", null)
        assertEquals(View.VISIBLE, fragment.mMask.visibility)
        assertEquals(View.VISIBLE, fragment.mProgressBar.visibility)
        idle()
        assertEquals("/orders/O1?circuitid=ccgsocle", server.takeRequest().path)
        assertEquals(listOf("O1"), UserPreferences.getOrders(app).map { it.id })
        assertEquals(View.GONE, fragment.mMask.visibility)
        assertEquals(View.GONE, fragment.mProgressBar.visibility)
    }

    @Test
    fun showtimePageLoadsAndOnlyTheExactTicketsUrlCloses() {
        val showtime = SdkApi.gson.fromJson("""{"reservationUrl":"https://ticketing.example/book/9"}""", Showtime::class.java)
        val fragment = booking(Bundle().apply { putParcelable(BaseReservationWebViewFragment.ARG_SHOWTIME, showtime) })
        val web = shadowOf(fragment.mWebView)
        assertEquals("https://ticketing.example/book/9", web.lastLoadedUrl)
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(fragment.mWebView, "https://ticketing.example/Tickets/"))
        assertFalse(activity.isFinishing)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(fragment.mWebView, "https://ticketing.example/Tickets"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backReloadsAfterErrorElseGoesBackThenLeaves() {
        val fragment = ticketing("https://ticketing.example/start")
        val web = shadowOf(fragment.mWebView)
        web.webViewClient.onPageFinished(fragment.mWebView, "https://ticketing.example/")
        assertTrue(web.wasClearHistoryCalled())
        fragment.mWebView.loadUrl("https://ticketing.example/error")
        web.webViewClient.onPageFinished(fragment.mWebView, "https://ticketing.example/error")
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("https://ticketing.example/start", web.lastLoadedUrl)
        assertFalse(activity.isFinishing)
        web.setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
