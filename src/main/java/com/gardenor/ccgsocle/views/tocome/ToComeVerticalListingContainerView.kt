/*
 * Builds the data list for a vertical listing of upcoming movies, grouping the movies by release
 * week and putting a formatted week-date string before each group. Each movie cell uses a
 * horizontal movie view model with certificate, casting and preview warning turned on. No movies
 * are dropped for having a week start date in the past.
 */
package com.gardenor.ccgsocle.views.tocome

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet

import com.basesdk.model.interfaces.IMovie
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.listing.movie.HorizontalMovieVM
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.utils.parcelables.StringParcelable
import com.gardenor.ccgsocle.views.listing.tocome.MainToComeVerticalListingContainerView
import com.gardenor.core.recycler.models.DataContainer
import com.gardenor.local_sdk.model.`object`.Movie
import com.gardenor.local_sdk.model.`object`.mapMoviesPerWeek
import com.gardenor.local_sdk.utils.ModelDateUtil

class ToComeVerticalListingContainerView : MainToComeVerticalListingContainerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createData(recipient: ArrayList<Parcelable>, movies: List<IMovie>) {
        addWeekSeparatorsToData(recipient, movies)
    }

    override fun addWeekSeparatorsToData(
        data: ArrayList<Parcelable>,
        movies: List<IMovie>
    ) {
        // The list must hold only Movie instances, because the cast is unchecked. Each group is
        // added in the order mapMoviesPerWeek yields it.
        mapMoviesPerWeek(
            movies as List<Movie>
        ).forEach { (date, movieList) ->
            data.add(
                StringParcelable(
                    ModelDateUtil.releaseWeekDateDisplayFormat.format(date)
                )
            )
            // Each week's movies come right after its separator. For example, weeks holding 2 and
            // 1 movies produce 5 entries: header, 2 movies, header, 1 movie.
            data.addAll(movieList)
        }
    }

    override fun getMovieViewModel(item: DataContainer<*>): BaseViewModel {
        // The container's data must be an IMovie, or the cast throws ClassCastException.
        return HorizontalMovieVM(
            item.data as IMovie,
            hasCertificate = true,
            hasCasting = true,
            hasPreviewWarning = true
        )
    }
    override fun getMovieCellViewLayoutId() = R.layout.item_horizontal_movie_with_rating_and_casting

    /**
     * Returns the input unchanged, so movies whose week has already started stay in the listing.
     */
    override fun removeMoviesWithPastWeekStartDate(movies: List<IMovie>) = movies
}
