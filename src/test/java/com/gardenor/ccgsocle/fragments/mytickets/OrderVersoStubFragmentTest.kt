package com.gardenor.ccgsocle.fragments.mytickets

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.ccgsocle.AppTest
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.fragments.webview.ORDER
import com.gardenor.local_sdk.model.`object`.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class OrderVersoStubFragmentTest : AppTest() {
    private fun rows(activity: AppCompatActivity): List<String> {
        idle()
        val rows = activity.supportFragmentManager.findFragmentByTag("stub")!!.requireView().requireViewById<LinearLayout>(R.id.ticket_content)
        return (0 until rows.childCount).map { (rows.getChildAt(it) as? TextView)?.let { t -> "${t.text}|${t.contentDescription}" } ?: "-" }
    }

    private fun show(order: Order) = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also {
        it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, OrderVersoStubFragment.getInstance(order), "stub").commitNow()
    }

    @Test
    fun receiptListsLinesSubtotalServiceChargeAndTotal() {
        val controller = show(Order.fromJson(ORDER))
        val receipt = listOf(
            "2 x Adult\t950.00|2 tickets Adult 950.00", "1 x Child\t1200.00|1 tickets Child 1200.00", "-",
            "Subtotal\t2150.00|Subtotal 2150.00", "-", "Service charge\t2.00|Service charge 2.00", "-",
            "Total 2350, paid by Visa ####|Total 2350, paid by Visa ####"
        )
        assertTrue(rows(controller.get())[0].startsWith("Night Shift\nLincoln\nJan 2, 2026"))
        assertEquals(receipt, rows(controller.get()).drop(1))
        controller.recreate()
        assertEquals(receipt, rows(controller.get()).drop(1))
    }

    @Test
    fun orderWithoutLinesChargesOnlyTheFee() {
        val rows = rows(show(Order.fromJson(ORDER.substringBefore(",\n\"ticketLines") + "}")).get())
        assertEquals(listOf("-", "Subtotal\t0.00|Subtotal 0.00", "-", "Service charge\t2.00|Service charge 2.00", "-", "Total 200, paid by Visa ####|Total 200, paid by Visa ####"), rows.drop(1))
    }
}
