/*
 * Tells data binding which binding to build for a layout id. getDataBinder matches the five bound
 * layouts and wraps the given root view in the matching binding class, returning null for any
 * other id. The array form always returns null, getLayoutId always returns 0, and only the
 * viewModel id has a name.
 */
package androidx.databinding

import android.view.View
import com.gardenor.ccgsocle.BR
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.databinding.*

/** Maps the app's bound layouts to their bindings, as data binding's compiler would; DataBindingUtil loads it. */
class DataBinderMapperImpl : DataBinderMapper() {
    // For example, R.layout.item_past_order yields an ItemPastOrderBinding around view, and the
    // component is passed through unchanged, even when null.
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        R.layout.fragment_order_verso_details_stub -> FragmentOrderVersoDetailsStubBinding(component, view)
        R.layout.view_movie_showtimes -> ViewMovieShowtimesBinding(component, view)
        R.layout.item_concession_family -> ItemConcessionFamilyBinding(component, view)
        R.layout.item_horizontal_movie_with_rating_and_casting -> ItemHorizontalMovieWithRatingAndCastingBinding(component, view)
        R.layout.item_past_order -> ItemPastOrderBinding(component, view)
        else -> null
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int) = if (id == BR.viewModel) "viewModel" else "_all"
}
