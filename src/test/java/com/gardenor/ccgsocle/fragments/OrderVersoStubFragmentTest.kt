package com.gardenor.ccgsocle.fragments

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.ccgsocle.*
import com.gardenor.ccgsocle.fragments.mytickets.OrderVersoStubFragment
import com.gardenor.local_sdk.model.`object`.Order
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class OrderVersoStubFragmentTest : AppTest() {
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java)

    private fun rows(): List<String> {
        idle()
        val rows = host.get().supportFragmentManager.findFragmentByTag("stub")!!.requireView().findViewById<LinearLayout>(R.id.ticket_content)!!
        return (0 until rows.childCount).map { (rows.getChildAt(it) as? TextView)?.run { "$text|$contentDescription" } ?: "-" }
    }

    private fun show(json: String) =
        host.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, OrderVersoStubFragment.getInstance(Order.fromJson(json)), "stub").commitNow()

    private fun line(text: String, talkback: String = text.replace("\t", " ")) = "$text|$talkback"

    @Test
    fun receiptShowsLinesSubtotalFeeAndTotalAndSurvivesRecreation() {
        show(ORDER)
        val receipt = listOf(line("2 x Adult\t950.00", "2 tickets Adult 950.00"), line("1 x Child\t1200.00", "1 tickets Child 1200.00"), "-",
            line("Subtotal\t2150.00"), "-", line("Service charge\t2.00"), "-", line("Total 2350, paid by Visa ####"))
        assertTrue(rows()[0].startsWith("Night Shift\nLincoln\nJan 2, 2026"))
        assertEquals(receipt, rows().drop(1))
        host.recreate()
        assertEquals(receipt, rows().drop(1))
    }

    @Test
    fun orderWithoutLinesChargesOnlyTheFee() {
        show(ORDER.substringBefore(",\n\"ticketLines") + "}")
        assertEquals(listOf("-", line("Subtotal\t0.00"), "-", line("Service charge\t2.00"), "-", line("Total 200, paid by Visa ####")), rows().drop(1))
    }
}
