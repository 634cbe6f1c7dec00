/*
 * Exposes one movie to a horizontal list row: the certificate text and its visibility, a rating
 * badge drawable, a spoken rating description, and a click that opens the movie screen. A
 * MovieDetailsVM is built once from the same movie and the casting and preview flags, and
 * getDetailsViewModel returns it. Both certificate lookups lowercase the certificate before
 * matching.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.basesdk.model.interfaces.IMovie
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.movie.BaseMovieActivity
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.BaseMovieDetailsVM
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.MovieDetailsVM
import com.gardenor.local_sdk.model.`object`.Movie

import java.util.Locale

open class HorizontalMovieVM(movie: IMovie, hasCertificate: Boolean, hasCasting: Boolean, hasPreviewWarning: Boolean) : MovieVM(movie) {
    /**
     * Created once at construction, so later changes to the casting or preview settings do not
     * reach this details view model.
     */
    private var mMovieDetailsVM: MovieDetailsVM = MovieDetailsVM(movie, hasCasting, hasPreviewWarning)

    protected var hasCertificate: Boolean = false

    init { this.hasCertificate = hasCertificate }

    open fun getDetailsViewModel(): BaseMovieDetailsVM {
        return mMovieDetailsVM
    }

    /**
     * A null certificate becomes an empty string, so the binding always receives a String.
     */
    val certificateText: String
        get() = if (mMovie.certificate == null) "" else mMovie.certificate

    val certificateVisibility: Int
        get() = if (hasCertificate) View.VISIBLE else View.GONE

    open fun onClick(view: View) {
        // The cast throws if mMovie is an IMovie implementation other than Movie.
        BaseMovieActivity.openMe(view.context, mMovie as Movie, findPosterIn(view))
    }

    fun findPosterIn(view: View): ImageView {
        // Throws if the clicked view contains no movie_poster view.
        return view.findViewById<View>(R.id.movie_poster) as ImageView
    }

    fun getCertificateImg(context: Context): Drawable? {
        var imgId = 0

        // Matching is case-insensitive, so "PG13" matches "pg13". A hyphenated "PG-13" matches
        // nothing and returns null.
        when (mMovie.certificate?.lowercase(Locale.getDefault())) {
            "nc17" -> imgId = R.drawable.rated_nc_17
            "r" -> imgId = R.drawable.rated_r
            "nr" -> imgId = R.drawable.not_rated
            "g" -> imgId = R.drawable.rated_g
            "pg" -> imgId = R.drawable.rated_pg
            "pg13" -> imgId = R.drawable.rated_pg_13
        }

        // An imgId of 0 means no case matched.
        return if (imgId == 0) null else context.resources.getDrawable(imgId)
    }

    fun getCertificatVoice(context: Context): String {
        var strId = 0

        when (mMovie?.certificate?.lowercase(Locale.getDefault())) {
            "g" -> strId = R.string.rated_g
            "r" -> strId = R.string.rated_r
            "nr" -> strId = R.string.not_rated
            "pg" -> strId = R.string.rated_pg
            "nc17" -> strId = R.string.rated_nc_17
            "pg13" -> strId = R.string.rated_pg_13
        }

        // For example, a null certificate or "X" leaves strId at 0, so result is empty.
        val result = if (strId == 0) "" else context.getString(strId)

        // An empty result, whether from no match or from an empty string resource, falls back to
        // no_available_informations, so the method never returns an empty string.
        return if (result.isEmpty()) context.getString(R.string.no_available_informations) else result
    }
}
