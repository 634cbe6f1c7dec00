package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.movie;

import android.content.Context;
import android.view.View;

import com.basesdk.model.interfaces.IMovie;

/** The movie screen's view model; this app shows no AC link. */
public class MovieFragmentVM extends BaseMovieFragmentVM {
    public MovieFragmentVM(Context context, IMovie movie, OnDayTabSelectedListener onDayTabSelectedListener, OnAlertButtonClickListener onAlertButtonClickListener) {
        super(context, movie, onDayTabSelectedListener, onAlertButtonClickListener);
    }

    @Override
    public int getACLinkVisibility() {
        return View.GONE;
    }
}
