package com.gardenor.ccgsocle.mvvm.viewmodels.movie

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import com.basesdk.model.interfaces.IMovie
import com.basesdk.model.interfaces.IShowtimeAvailableDate
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.google.android.material.tabs.TabLayout
import java.util.Date

// The view models of the movie screen's sections.

abstract class BaseMovieHeaderVM(protected val mMovie: IMovie) : BaseViewModel() {
    val title: String? get() = mMovie.title
    abstract fun onTrailerButtonClick(context: Context?)
    abstract fun getTrailerVisibility(): Int
}

/** The AC link section, shown as the screen's getACLinkVisibility says. */
class MovieACLinkVM(val movie: IMovie?) : BaseViewModel()

class MovieSynopsisVM(private val movie: IMovie) : BaseViewModel() {
    val synopsis: String? get() = movie.synopsis
}

/** The showtime section: one day tab per available date (tagged with it), the given date selected. */
class MovieShowtimeSectionVM(section: View?, private val dates: List<IShowtimeAvailableDate>?, listener: TabLayout.OnTabSelectedListener, selected: Date?) :
    BaseViewModel() {
    init {
        section?.findViewById<TabLayout>(R.id.day_tabs)?.run {
            clearOnTabSelectedListeners()
            removeAllTabs()
            dates?.forEach { addTab(newTab().setText(DateFormat.format("EEE d", it.date)).setTag(it), it.date == selected) }
            addOnTabSelectedListener(listener)
        }
    }

    val visibility get() = if (dates.isNullOrEmpty()) View.GONE else View.VISIBLE
}
