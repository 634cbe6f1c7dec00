/*
 * Derives what a movie's details block shows. The base hides the block when detailsText is null or
 * empty. The subclass uses its flag to choose between casting and synopsis, and it also decides
 * whether the preview warning appears.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details

import android.view.View
import com.basesdk.model.interfaces.IMovie
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

abstract class BaseMovieDetailsVM : BaseViewModel() {
    abstract val detailsText: String?
    abstract val previewWarningVisibility: Int
    val detailsVisibility get() = if (detailsText.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** The casting (else the synopsis), and the preview warning for a movie not yet released. */
class MovieDetailsVM(private val movie: IMovie, private val hasCasting: Boolean, private val hasPreviewWarning: Boolean) : BaseMovieDetailsVM() {
    override val detailsText: String? get() = if (hasCasting) movie.casting else movie.synopsis
    /**
     * Both conditions must hold: the warning is requested and the movie is not yet released;
     * otherwise the result is GONE.
     */
    override val previewWarningVisibility get() = if (hasPreviewWarning && !movie.isMovieAlreadyReleased) View.VISIBLE else View.GONE
}
