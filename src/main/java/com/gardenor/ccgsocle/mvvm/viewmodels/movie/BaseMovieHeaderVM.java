package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import android.content.Context;

import com.basesdk.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

/** The movie screen's header: title and trailer button. */
public abstract class BaseMovieHeaderVM extends BaseViewModel {
    protected final IMovie mMovie;

    public BaseMovieHeaderVM(IMovie movie) {
        mMovie = movie;
    }

    public String getTitle() {
        return mMovie.getTitle();
    }

    public abstract void onTrailerButtonClick(Context context);

    public abstract int getTrailerVisibility();
}
