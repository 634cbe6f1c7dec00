/*
 * Bindings for five layouts. ViewModelBinding holds one view model; setting it marks the binding
 * dirty and requests a rebind. When data binding then executes the pending bindings, it calls
 * apply, which each subclass uses to copy values from the view model into views it finds by id.
 * DataBinderMapperImpl creates these classes from their layout ids.
 */
package com.gardenor.ccgsocle.databinding

import android.graphics.Color

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.gardenor.ccgsocle.BR
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.listing.movie.HorizontalMovieVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.SeparatorLineVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketHeaderVM
import com.gardenor.ccgsocle.mvvm.listing.myorders.TicketVM
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieShowtimeSectionVM

// The bindings that data binding's compiler would generate (it does not run in this build).

/** One variable, viewModel, applied to the views in executeBindings. */
abstract class ViewModelBinding<VM>(bindingComponent: Any?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    private var viewModel: VM? = null
    private var dirty = false

    init {
        // Tags the root with this binding, so data binding can find it again from the view.
        setRootTag(root)
    }

    fun setViewModel(viewModel: VM) {
        this.viewModel = viewModel
        // Setting a view model does not touch the views right away; invalidateAll schedules the
        // rebind.
        invalidateAll()
    }

    /**
     * Returns true only for BR.viewModel. The cast to VM is unchecked, so the value's type is
     * first tested when apply uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?) = (variableId == BR.viewModel).also { if (it) setViewModel(value as VM) }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun executeBindings() {
        // The flag is cleared before apply, so hasPendingBindings reports false while it runs;
        // with no view model set, nothing is drawn.
        dirty = false
        viewModel?.let { apply(it) }
    }

    protected abstract fun apply(viewModel: VM)

    /** findViewById, as requireViewById needs API 28 and the app starts at 19. */
    protected fun <V : View> find(id: Int): V = root.findViewById<V>(id)!!

    protected fun text(id: Int) = find<TextView>(id)
}

/** view_movie_showtimes: shown when it has dates. */
class ViewMovieShowtimesBinding(component: Any?, root: View) : ViewModelBinding<MovieShowtimeSectionVM>(component, root) {
    override fun apply(viewModel: MovieShowtimeSectionVM) {
        // Only the root's visibility is bound here.
        root.visibility = viewModel.visibility
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = ViewMovieShowtimesBinding(null, view)
    }
}

class ItemConcessionFamilyBinding(component: Any?, root: View) : ViewModelBinding<ConcessionFamilyVM>(component, root) {
    override fun apply(viewModel: ConcessionFamilyVM) {
        text(R.id.concession_name).text = viewModel.name
    }
}

/** item_past_order: a TextView with the order's header. */
class ItemPastOrderBinding(component: Any?, root: View) : ViewModelBinding<TicketHeaderVM>(component, root) {
    /**
     * The layout's root itself must be a TextView, or the cast below throws.
     */
    override fun apply(viewModel: TicketHeaderVM) {
        (root as TextView).text = viewModel.getText(root.context)
    }
}

class ItemHorizontalMovieWithRatingAndCastingBinding(component: Any?, root: View) : ViewModelBinding<HorizontalMovieVM>(component, root) {
    override fun apply(viewModel: HorizontalMovieVM) {
        text(R.id.movie_title).text = viewModel.title
        text(R.id.certificate_text).apply {
            text = viewModel.certificateText
            visibility = viewModel.certificateVisibility
        }
        find<ImageView>(R.id.certificate_img).apply {
            setImageDrawable(viewModel.getCertificateImg(context))
            contentDescription = viewModel.getCertificatVoice(context)
        }
        // The details come from a second view model that the row's view model returns.
        val details = viewModel.getDetailsViewModel()
        text(R.id.movie_details).apply {
            text = details.detailsText
            visibility = details.detailsVisibility
        }
        find<View>(R.id.preview_warning).visibility = details.previewWarningVisibility
        // The whole row forwards its clicks to the view model's onClick.
        root.setOnClickListener(viewModel::onClick)
    }
}

/** fragment_order_verso_details_stub: one row per TicketVM of the receipt, a line for each separator. */
class FragmentOrderVersoDetailsStubBinding(component: Any?, root: View) : ViewModelBinding<List<TicketVM>>(component, root) {
    /**
     * Another name for setViewModel, taking a receipt's rows.
     */
    fun setTicketContent(ticketContent: List<TicketVM>) = setViewModel(ticketContent)

    override fun apply(viewModel: List<TicketVM>) {
        val rows = find<LinearLayout>(R.id.ticket_content)
        // The rows are rebuilt from scratch on each bind, so earlier rows never pile up.
        rows.removeAllViews()
        for (row in viewModel) {
            if (row is SeparatorLineVM) {
                // A separator is a light grey view, as wide as its parent and 2 pixels tall.
                rows.addView(View(rows.context).apply { setBackgroundColor(Color.LTGRAY) }, ViewGroup.LayoutParams.MATCH_PARENT, 2)
            } else {
                rows.addView(TextView(rows.context).apply {
                    text = row.getText(context)
                    contentDescription = row.getTalkback(context)
                    // With a null Typeface, the row's style, such as bold, is applied to the
                    // default font family.
                    setTypeface(null, row.typeface)
                })
            }
        }
    }

    companion object {
        /**
         * Goes through DataBindingUtil, which gets this layout's binding from
         * DataBinderMapperImpl.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentOrderVersoDetailsStubBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_order_verso_details_stub, parent, attach)
    }
}
