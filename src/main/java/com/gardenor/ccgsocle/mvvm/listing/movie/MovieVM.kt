/*
 * Exposes a movie's title for binding, read from the wrapped movie on each access.
 */
package com.gardenor.ccgsocle.mvvm.listing.movie

import com.basesdk.model.interfaces.IMovie
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

open class MovieVM(protected val mMovie: IMovie) : BaseViewModel() {
    val title: String? get() = mMovie.title
}
