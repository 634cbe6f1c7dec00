/*
 * Fills a listing with the current locality's upcoming movies. request queries the cached API with
 * the locality's code. The subclass then drops movies whose week has passed and builds the rows
 * into a new list, which goes to onPageLoaded. Movie rows use the subclass's cell layout and view
 * model, and all other rows use the week header layout.
 */
package com.gardenor.ccgsocle.views.listing.tocome

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.IApiResultTheaterShowtimeList
import com.basesdk.model.interfaces.IMovie
import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.core.recycler.models.DataContainer
import com.gardenor.local_sdk.api.classic.ApiObservableCache

/** The current locality's upcoming movies: header rows (shown as text) and movie cells. */
abstract class MainToComeVerticalListingContainerView : SmartBindingListingContainerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun request(forceReloadAll: Boolean) {
        // With no current locality, the code passed to the builder is null.
        val params = ApiRequestParams.Builder().theaterCode(LocalityManager.get().currentLocality?.code).build()
        ApiObservableCache.upcomingMovies(params).subscribe(object : BaseSubscriber<IApiResultTheaterShowtimeList>() {
            // A failed request passes null, which clears the rows and shows the empty layout.
            override fun onFailure(e: Throwable) = onPageLoaded(null)

            // removeMoviesWithPastWeekStartDate runs before createData, so rows are built only
            // from the movies it keeps.
            override fun next(t: IApiResultTheaterShowtimeList) =
                onPageLoaded(ArrayList<Parcelable>().also { createData(it, removeMoviesWithPastWeekStartDate(t.feed.movies)) })
        })
    }

    protected abstract fun createData(recipient: ArrayList<Parcelable>, movies: List<IMovie>)
    protected abstract fun addWeekSeparatorsToData(data: ArrayList<Parcelable>, movies: List<IMovie>)
    protected abstract fun removeMoviesWithPastWeekStartDate(movies: List<IMovie>): List<IMovie>
    protected abstract fun getMovieViewModel(item: DataContainer<*>): BaseViewModel
    protected abstract fun getMovieCellViewLayoutId(): Int

    override fun getInnerDataClass(): Class<*> = IMovie::class.java

    override fun getAdapterCellViewLayoutId(viewType: Int) = if (viewType == TYPE_INNER) getMovieCellViewLayoutId() else R.layout.item_week_header

    override fun getAdapterEmptyViewId() = R.layout.item_showtimes_empty

    /**
     * Every row that has a binding goes to getMovieViewModel along with its view type; the base
     * adapter never passes a null item.
     */
    override fun getRealViewModel(holder: BindingViewHolder?, item: DataContainer<*>?, viewType: Int) = getMovieViewModel(item!!)
}
