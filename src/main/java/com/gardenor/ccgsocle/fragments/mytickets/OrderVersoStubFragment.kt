/*
 * Shows one order as a receipt. The order is taken from the fragment through BundleManager in
 * onCreate. initTicketContent turns it into a list of ticket view models: a header, one line per
 * ticket line, a subtotal, a service charge and a footer with the total. Separator rows go between
 * these sections. The list is bound to a data-binding layout, and the order is written back into
 * the saved state.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.FragmentOrderVersoDetailsStubBinding
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.mvvm.listing.myorders.SeparatorLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketFooterVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketVM
import com.gardenor.ccgsocle.utils.BundleManager

class OrderVersoStubFragment : BaseFragment() {
    protected var order: IOrder? = null

    protected var binding: FragmentOrderVersoDetailsStubBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate runs. A missing order only fails later, at the first order!!
        // in initTicketContent.
        order = BundleManager().from(this).extractOrder()

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View? {
        binding = FragmentOrderVersoDetailsStubBinding.inflate(inflater, container, false)
        binding!!.setTicketContent(initTicketContent())
        return binding!!.root
    }

    /**
     * The order of the items added here is the order in which the rows appear in the bound layout.
     */
    private fun initTicketContent(): ArrayList<TicketVM> {

        val ticketContent = ArrayList<TicketVM>()
        ticketContent.add(TicketHeaderVM(order!!))

        val bookingFee = order!!.bookingFee
        // Sum of every line's totalLinePrice; for example, lines of 500 and 250 give 750.
        var totalPrice = 0

        for (i in 0 until order!!.ticketLines.size) {
            val ticketLineValue = order!!.ticketLines[i].totalLinePrice
            totalPrice += ticketLineValue
            // Each row gets a visible label and a separate talkback label, both built from the
            // quantity and the item description.
            ticketContent.add(TicketLineVM(getString(R.string.ticket_line, order!!.ticketLines[i].quantity.toString(), order!!.ticketLines[i].itemDescription), ticketLineValue.toFloat(), true, getString(R.string.ticket_line_talkback, order!!.ticketLines[i].quantity.toString(), order!!.ticketLines[i].itemDescription)))
        }
        ticketContent.add(SeparatorLineVM())
        ticketContent.add(TicketLineVM(getString(R.string.subtotal), totalPrice.toFloat(), true))
        ticketContent.add(SeparatorLineVM())
        // The service charge row shows bookingFee as it is, not multiplied.
        ticketContent.add(TicketLineVM(getString(R.string.service_charge), bookingFee.toFloat(), false))
        ticketContent.add(SeparatorLineVM())
        // The footer total is the line sum plus bookingFee times 100, turned into a string; for
        // example, 750 with a bookingFee of 2 gives "950".
        ticketContent.add(TicketFooterVM((totalPrice + bookingFee * 100).toString(), "Visa", "####"))
        return ticketContent

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes the current order into the state bundle after the base class has saved its own
        // state.
        BundleManager().attachOrder(order).into(outState)

    }

    companion object {
        fun getInstance(mOrder: IOrder): OrderVersoStubFragment {
            val mVersoStubFragment = OrderVersoStubFragment()
            // Attaches the order to the new fragment so that onCreate can extract it.
            BundleManager().attachOrder(mOrder).into(mVersoStubFragment)
            return mVersoStubFragment
        }
    }
}
