/*
 * Shows the user's past orders in a listing view, with a no-items message in its place when there
 * are none. onCreateView finds both views and registers a page-loaded listener that switches
 * between them. When the fragment becomes visible to the user, it logs a screen view tagged with
 * the current locality. Each resume after the first asks the listing to reload.
 */
package com.gardenor.ccgsocle.fragments.mytickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardenor.analytics.TagManager
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.analytics.ga.CustomDimGABuilder
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.fragments.base.BaseFragment
import com.gardenor.ccgsocle.views.listing.mytickets.PastOrdersVerticalListingContainerView

class OldTicketsFragment : BaseFragment() {
    var mListingContainerView: PastOrdersVerticalListingContainerView? = null
    var mNoItemsMessage: LinearLayout? = null
    var mText: TextView? = null
    /**
     * Stays false until the first onResume has run, so the first resume does not reload a listing
     * that was just built.
     */
    var shouldUpdateViewInOnResume: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_old_tickets, container, false)

        mListingContainerView = view.findViewById(R.id.old_tickets);
        mNoItemsMessage = view.findViewById(R.id.no_items_message)
        // The listener reads mListingContainerView and mNoItemsMessage from this fragment, so both
        // must be assigned before any page loads.
        mListingContainerView!!.setOnPageLoadedListener(OldTicketsPageLoadedListener(this))

        return view;
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            TagManager.ga().screen("My_Tickets_Previous")
                    .customDimens(CustomDimGABuilder()
                            .buildLocality(LocalityManager.get().currentLocality)
                            .build())
                    .tag()
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldUpdateViewInOnResume) {
            updateView()
        }
        // Set after the check, so only the second and later resumes call updateView.
        shouldUpdateViewInOnResume = true
    }

    fun updateView() {
        // Throws if called before onCreateView has assigned the listing view.
        mListingContainerView!!.updateView()
    }


    companion object {
        fun getInstance(): OldTicketsFragment {
            return OldTicketsFragment()
        }
    }
}
