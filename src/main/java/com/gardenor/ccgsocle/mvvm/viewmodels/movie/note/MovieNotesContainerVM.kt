/*
 * Lists the movie's statistics one per line as "key: value", in the map's order; a null map gives
 * an empty string.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.movie.note

import com.basesdk.model.interfaces.IMovie
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class MovieNotesContainerVM(private val movie: IMovie) : BaseViewModel() {
    val text get() = movie.statistics.orEmpty().entries.joinToString("\n") { "${it.key}: ${it.value}" }
}
