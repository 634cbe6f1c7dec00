/*
 * Runs after each page of past orders loads and shows either the listing or the no-items message,
 * depending on whether that page holds data.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.view.View
import com.gardenor.ccgsocle.views.listing.mytickets.PastOrdersVerticalListingContainerView

class OldTicketsPageLoadedListener internal constructor(internal val fragment: OldTicketsFragment) : PastOrdersVerticalListingContainerView.OnPageLoadedListener {
    override fun onPageLoaded(data: List<Any>?) {
        // Both a null result and an empty list lead to the same empty state, and only a non-empty
        // page shows the listing.
        if (data != null) {
            if (data.size > 0) {
                fragment.mListingContainerView!!.visibility = View.VISIBLE
                fragment.mNoItemsMessage!!.visibility = View.GONE
            } else {
                fragment.mNoItemsMessage!!.visibility = View.VISIBLE
                fragment.mListingContainerView!!.visibility = View.GONE
            }
        } else {
            fragment.mNoItemsMessage!!.visibility = View.VISIBLE
            fragment.mListingContainerView!!.visibility = View.GONE
        }
    }
}
