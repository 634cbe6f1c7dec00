/*
 * Handles the movie header's trailer button. A click logs a WatchedTrailer analytics event, then
 * opens the trailer screen with the movie's URL. The button is shown only when a trailer URL
 * exists.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.basesdk.model.interfaces.IMovie
import com.gardenor.analytics.TagManager
import com.gardenor.ccgsocle.activities.video.MovieTrailerActivity

class MovieHeaderVM(val movie: IMovie) : BaseMovieHeaderVM(movie) {

    override fun onTrailerButtonClick(context: Context?) {
        // Null schedules count as none, and both attributes below report this same flag as "1" or
        // "0".
        val hasSchedules = mMovie.schedules?.isNotEmpty() ?: false
        TagManager.loca()
                .event("WatchedTrailer")
                .attribute("MovieTitle", mMovie.title)
                .attribute("PurchaseAvailable", if (hasSchedules) "1" else "0")
                .attribute("ShowtimeAvailable", if (hasSchedules) "1" else "0")
                .tag()

        MovieTrailerActivity.openMeWithTrailerUrl(context, movie, movie.trailerUrl)
    }

    override fun getTrailerVisibility(): Int =
            if (mMovie == null || TextUtils.isEmpty(mMovie.trailerUrl)) View.GONE else View.VISIBLE
}
