package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie

import android.content.Context
import android.view.View
import com.basesdk.model.interfaces.IMovie

/** The movie screen's view model; this app shows no AC link. */
class MovieFragmentVM(context: Context, movie: IMovie, onDay: OnDayTabSelectedListener?, onAlert: OnAlertButtonClickListener?) :
    BaseMovieFragmentVM(context, movie, onDay, onAlert) {
    override fun getACLinkVisibility() = View.GONE
}
