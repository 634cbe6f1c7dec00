/*
 * Robolectric tests for the booking web view, the list of past orders and the order receipt
 * fragment. The booking and order helpers build a fragment argument or an Order from the ORDER
 * fixture. Tests then drive the web view client and the back dispatcher of the host activity
 * directly. Kept orders live in UserPreferences, so the booking flow and the past list are checked
 * against what it stores. The receipt helper reads the fragment's rows as text with its content
 * description.
 */
package com.gardenor.ccgsocle

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.*
import com.gardenor.ccgsocle.data.*
import com.gardenor.ccgsocle.fragments.mytickets.*
import com.gardenor.ccgsocle.fragments.webview.BaseReservationWebViewFragment.Companion.ARG_SHOWTIME
import com.gardenor.ccgsocle.fragments.webview.BaseReservationWebViewFragment.Companion.ARG_TICKETING_URL
import com.gardenor.ccgsocle.fragments.webview.ReservationWebViewFragment
import com.gardenor.local_sdk.model.`object`.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Booking web view, kept orders and past tickets, the order's receipt. */
class TicketsTest : AppTest() {
    private val root = "https://ticketing.example/"

    /**
     * A Showtime goes in as a parcelable and any other value as its string. The fragment's web
     * view and loading mask are returned.
     */
    private fun booking(key: String, value: Any) = add(ReservationWebViewFragment().apply {
        arguments = Bundle().apply { if (value is Showtime) putParcelable(key, value) else putString(key, value.toString()) }
    }).requireView().let { it.findViewById<WebView>(R.id.web_view)!! to it.findViewById<View>(R.id.mask)!! }

    /**
     * Copies the fixture with a new id and date. The default date is in the past, and 2099 makes
     * an upcoming order.
     */
    private fun order(id: String, date: String = "2026-01-02") = Order.fromJson(ORDER.replace("O1", id).replace("2026-01-02", date))

    @Test
    fun confirmationPageKeepsTheBookedOrder() {
        respond(ORDER)
        val (web, mask) = booking(ARG_TICKETING_URL, "${root}start")
        assertEquals("${root}start", shadowOf(web).lastLoadedUrl)
        // JavaScript is enabled, and the user agent carries the FB_IAB marker.
        assertTrue(web.settings.javaScriptEnabled && "FB_IAB" in web.settings.userAgentString)
        assertNotNull(shadowOf(web).getJavascriptInterface("android"))
        // A confirmation URL carrying orderId shows the mask and fetches that order. Once the
        // fetch is done the order is kept and the mask is hidden.
        shadowOf(web).webViewClient.onPageStarted(web, "${root}confirmation?orderId=O1", null)
        assertEquals(View.VISIBLE, mask.visibility)
        idle()
        assertEquals("/orders/O1?circuitid=ccgsocle", server.takeRequest().path)
        assertEquals(listOf("O1") to View.GONE, UserPreferences.getOrders(app).map { it.id } to mask.visibility)
    }

    @Test
    fun showtimePageLoadsAndOnlyTheExactTicketsUrlCloses() {
        val web = booking(ARG_SHOWTIME, Showtime(reservationUrl = "${root}book/9")).first
        val client = shadowOf(web).webViewClient
        assertEquals("${root}book/9", shadowOf(web).lastLoadedUrl)
        // Only the exact Tickets path is intercepted and closes the activity. A trailing slash
        // lets the page load.
        assertFalse(client.shouldOverrideUrlLoading(web, "${root}Tickets/") || host.get().isFinishing)
        assertTrue(client.shouldOverrideUrlLoading(web, "${root}Tickets") && host.get().isFinishing)
    }

    @Test
    fun backReloadsAfterErrorElseGoesBackThenLeaves() {
        val web = booking(ARG_TICKETING_URL, "${root}start").first
        val shadow = shadowOf(web)
        // Finishing a load of the root clears the history.
        shadow.webViewClient.onPageFinished(web, root)
        assertTrue(shadow.wasClearHistoryCalled())
        web.loadUrl("${root}error")
        shadow.webViewClient.onPageFinished(web, "${root}error")
        // After an error page, back reloads the starting url rather than going back.
        host.get().onBackPressedDispatcher.onBackPressed()
        assertEquals("${root}start", shadow.lastLoadedUrl)
        shadow.setCanGoBack(true)
        host.get().onBackPressedDispatcher.onBackPressed()
        // When the web view can go back, back goes back once and the activity stays open.
        // Otherwise back closes it.
        assertEquals(1 to false, shadow.goBackInvocations to host.get().isFinishing)
        shadow.setCanGoBack(false)
        host.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(host.get().isFinishing)
    }

    @Test
    fun pastOrdersAreListedReloadedTaggedAndRemoved() {
        LocalityManager.get().updateCurrentLocality(Theater("T201", "Lincoln"))
        UserPreferences.addOrder(app, order("O1"))
        UserPreferences.addOrder(app, order("O2", "2099-01-02"))
        val fragment = add(OldTicketsFragment.getInstance())
        fun shown() = Triple(fragment.mListingContainerView!!.visibility, fragment.mNoItemsMessage!!.visibility, fragment.mListingContainerView!!.adapter.itemCount)
        // Only O1 is past. O2 in 2099 is left out, so one row is shown.
        assertEquals(Triple(View.VISIBLE, View.GONE, 1), shown())
        UserPreferences.addOrder(app, order("O3"))
        // Resuming reloads the stored orders, which picks up O3.
        host.pause().resume()
        assertEquals(2, shown().third)
        fragment.setUserVisibleHint(true)
        // Becoming visible logs a single GA event that names the current locality's code, T201.
        assertTrue(ShadowLog.getLogsForTag("GA").single().msg.let { "My_Tickets_Previous" in it && "1=T201" in it })
        OldTicketsOrderObserver(fragment).run {
            // Each change removes that order from the list. Removing the last row hides the list
            // and shows the empty message.
            onChanged(order("O1"))
            assertEquals(Triple(View.VISIBLE, View.GONE, 1), shown())
            onChanged(order("O3"))
        }
        assertEquals(Triple(View.GONE, View.VISIBLE, 0), shown())
    }

    @Test
    fun noPastOrderShowsTheMessage() {
        UserPreferences.addOrder(app, order("O2", "2099-01-02"))
        // An upcoming order alone counts as no past order.
        assertEquals(View.VISIBLE, add(OldTicketsFragment.getInstance()).mNoItemsMessage!!.visibility)
    }

    /**
     * Idles first so the fragment has laid out its rows. A TextView row reads as text|description,
     * and any other child reads as a dash.
     */
    private fun receipt(): List<String> {
        idle()
        val rows = host.get().supportFragmentManager.findFragmentByTag("f")!!.requireView().findViewById<LinearLayout>(R.id.ticket_content)!!
        return (0 until rows.childCount).map { (rows.getChildAt(it) as? TextView)?.run { "$text|$contentDescription" } ?: "-" }
    }

    /**
     * By default the spoken text is the shown text with tabs turned into spaces.
     */
    private fun line(text: String, talkback: String = text.replace("\t", " ")) = "$text|$talkback"

    @Test
    fun receiptShowsLinesSubtotalFeeAndTotalAndSurvivesRecreation() {
        add(OrderVersoStubFragment.getInstance(order("O1")))
        // The subtotal sums the two line amounts, 950.00 + 1200.00 = 2150.00. Dashes are the
        // non-text rows between sections.
        val expected = listOf(line("2 x Adult\t950.00", "2 tickets Adult 950.00"), line("1 x Child\t1200.00", "1 tickets Child 1200.00"), "-",
            line("Subtotal\t2150.00"), "-", line("Service charge\t2.00"), "-", line("Total 2350, paid by Visa ####"))
        // The header row opens with the movie title, the theater name and the formatted date.
        assertTrue(receipt()[0].startsWith("Night Shift\nLincoln\nJan 2, 2026"))
        assertEquals(expected, receipt().drop(1))
        // The rows are rebuilt the same after the activity is recreated.
        host.recreate()
        assertEquals(expected, receipt().drop(1))
    }

    @Test
    fun orderWithoutLinesChargesOnlyTheFee() {
        // Cutting the fixture before ticketLines and closing the object yields an order with no
        // ticket lines.
        add(OrderVersoStubFragment.getInstance(Order.fromJson(ORDER.substringBefore(",\n\"ticketLines") + "}")))
        assertEquals(listOf("-", line("Subtotal\t0.00"), "-", line("Service charge\t2.00"), "-", line("Total 200, paid by Visa ####")), receipt().drop(1))
    }
}
