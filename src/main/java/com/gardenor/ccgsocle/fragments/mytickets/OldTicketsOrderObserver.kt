/*
 * Observes orders and removes each one it receives from the fragment's past-orders listing,
 * showing the no-items message once nothing is left.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.view.View
import androidx.lifecycle.Observer
import com.basesdk.model.interfaces.IOrder

internal class OldTicketsOrderObserver internal constructor(internal val fragment: OldTicketsFragment) : Observer<IOrder> {
    override fun onChanged(order: IOrder?) {
        // A null order throws here.
        fragment.mListingContainerView!!.removeData(order!!)
        // This only switches to the empty state; it never shows the listing again.
        if (fragment.mListingContainerView!!.adapter.itemCount == 0) {
            fragment.mNoItemsMessage!!.visibility = View.VISIBLE
            fragment.mListingContainerView!!.visibility = View.GONE
        }
    }
}
