/*
 * Lists past orders from the stored ones, binding each as a ticket header. request filters them
 * synchronously into onPageLoaded, which refreshes the rows and then tells an optional listener.
 * removeData drops one row by id without reloading.
 */
package com.gardenor.ccgsocle.views.listing.mytickets

import android.content.Context
import android.util.AttributeSet
import com.basesdk.model.interfaces.IOrder
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM
import com.gardenor.core.recycler.models.DataContainer
import java.util.Date

/** The orders kept on the device whose show time has passed. */
class PastOrdersVerticalListingContainerView(context: Context, attrs: AttributeSet?) : SmartBindingListingContainerView(context, attrs) {
    interface OnPageLoadedListener {
        fun onPageLoaded(data: List<Any>?)
    }

    private var onPageLoadedListener: OnPageLoadedListener? = null

    fun setOnPageLoadedListener(listener: OnPageLoadedListener) {
        onPageLoadedListener = listener
    }

    /**
     * Orders without a showtime date are left out.
     */
    override fun request(forceReloadAll: Boolean) =
        onPageLoaded(UserPreferences.getOrders(context).filter { it.showtimeDate?.before(Date()) == true })

    override fun onPageLoaded(page: List<*>?) {
        super.onPageLoaded(page)
        // Listeners see the rows after the base has replaced them, as a copy without nulls.
        onPageLoadedListener?.onPageLoaded(data.filterNotNull())
    }

    fun removeData(order: IOrder) {
        // Matching by id lets another instance of the same order remove its row; the cast relies
        // on every row being an order.
        val index = data.indexOfFirst { (it as IOrder).id == order.id }
        if (index >= 0) {
            data.removeAt(index)
            // showEmpty changes only on a page load, so removing the last row leaves an empty list
            // rather than the empty layout.
            adapter!!.notifyItemRemoved(index)
        }
    }

    /** Never null: the listing sets its adapter when created. */
    override fun getAdapter(): Adapter<*> = super.getAdapter()!!

    override fun getInnerDataClass(): Class<*> = IOrder::class.java

    override fun getAdapterCellViewLayoutId(viewType: Int) = R.layout.item_past_order

    override fun getAdapterEmptyViewId() = R.layout.item_showtimes_empty

    override fun getRealViewModel(holder: BindingViewHolder?, item: DataContainer<*>?, viewType: Int) = TicketHeaderVM(item!!.data as IOrder)
}
