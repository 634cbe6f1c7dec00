/*
 * Builds a two-column grid listing of concession cells from thirteen newly constructed Concession
 * objects rather than loaded data. request creates the list and passes it to onPageLoaded, and
 * each item is then wrapped in a ConcessionFamilyVM and bound to the item_concession_family
 * layout. Cells are separated by a spacing decoration whose column count must match getNbColumns.
 */
package com.gardenor.ccgsocle.mvvm.listing.concession

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.basesdk.model.interfaces.IConcession
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM
import com.gardenor.ccgsocle.views.listing.base.itemdecorations.SpaceItemGridDecoration
import com.gardenor.core.recycler.models.DataContainer
import com.gardenor.local_sdk.model.`object`.Concession

class ConcessionListingContainerView : SmartBindingListingContainerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Keeps the inherited layout manager unchanged.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return super.createLayoutManager()
    }

    /**
     * forceReloadAll is ignored, so every call delivers the same thirteen items.
     */
    override fun request(forceReloadAll: Boolean) {
        // Fills the listing with placeholder concessions
        val dummy = ArrayList<Concession>(13)
        // The inclusive range 0..12 runs thirteen times, matching the list's initial capacity of
        // 13.
        for (i in 0..12)
            dummy.add(Concession())
        onPageLoaded(dummy)
    }

    override fun getInnerDataClass(): Class<*> {
        return IConcession::class.java
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The 2 passed here has to stay equal to getNbColumns, or the spacing will be computed for
        // the wrong number of columns.
        return SpaceItemGridDecoration(
            context.resources.getDimensionPixelSize(R.dimen.common_spacing_between_elements),
            2
        )
    }

    override fun getNbColumns(): Int {
        return 2
    }

    override fun getAdapterCellViewLayoutId(viewType: Int): Int {
        return R.layout.item_concession_family
    }

    override fun getAdapterEmptyViewId(): Int {
        return R.layout.item_showtimes_empty
    }

    override fun getRealViewModel(holder: BindingViewHolder?, item: DataContainer<*>?, viewType: Int): BaseViewModel {
        // Throws if item is null or if its data does not implement IConcession.
        return ConcessionFamilyVM(item!!.data as IConcession)
    }
}
