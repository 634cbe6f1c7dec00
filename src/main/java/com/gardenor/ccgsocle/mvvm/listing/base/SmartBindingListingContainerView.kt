package com.gardenor.ccgsocle.mvvm.listing.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardenor.ccgsocle.BR
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.core.recycler.models.DataContainer

/**
 * A listing that requests its rows and binds each to its cell's view model. Rows of the inner data
 * class are of view type 0, others of type 1 (a cell without a binding shows them as text); an
 * empty page shows the empty view.
 */
abstract class SmartBindingListingContainerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    protected val data = ArrayList<Any?>()
    private var showEmpty = false

    init {
        layoutManager = createLayoutManager()
        createItemDecoration()?.let { addItemDecoration(it) }
        adapter = ListingAdapter()
        // First load once shown, so that whoever created the listing can listen to it first.
        post { request(true) }
    }

    protected open fun createLayoutManager(): LayoutManager = GridLayoutManager(context, getNbColumns())
    protected open fun getNbColumns() = 1
    protected open fun createItemDecoration(): ItemDecoration? = null
    abstract fun request(forceReloadAll: Boolean)
    abstract fun getInnerDataClass(): Class<*>
    abstract fun getAdapterCellViewLayoutId(viewType: Int): Int
    abstract fun getAdapterEmptyViewId(): Int
    abstract fun getRealViewModel(holder: BindingViewHolder?, item: DataContainer<*>?, viewType: Int): BaseViewModel

    fun updateView() = request(true)

    /** Replaces the rows with the loaded page; an empty or null page shows the empty view. */
    open fun onPageLoaded(page: List<*>?) {
        data.clear()
        data.addAll(page.orEmpty())
        showEmpty = data.isEmpty()
        adapter!!.notifyDataSetChanged()
    }

    private inner class ListingAdapter : Adapter<BindingViewHolder>() {
        override fun getItemCount() = if (showEmpty) 1 else data.size

        override fun getItemViewType(position: Int) = when {
            showEmpty -> TYPE_EMPTY
            getInnerDataClass().isInstance(data[position]) -> TYPE_INNER
            else -> TYPE_OTHER
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val layoutId = if (viewType == TYPE_EMPTY) getAdapterEmptyViewId() else getAdapterCellViewLayoutId(viewType)
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
            return BindingViewHolder(binding?.root ?: inflater.inflate(layoutId, parent, false), binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            if (viewType == TYPE_EMPTY) return
            val binding = holder.binding
            if (binding != null) {
                binding.setVariable(BR.viewModel, getRealViewModel(holder, DataContainer(data[position], viewType), viewType))
                binding.executePendingBindings()
            } else {
                (holder.itemView as? TextView)?.text = data[position].toString()
            }
        }
    }

    companion object {
        const val TYPE_INNER = 0
        const val TYPE_OTHER = 1
        const val TYPE_EMPTY = 2
    }
}
