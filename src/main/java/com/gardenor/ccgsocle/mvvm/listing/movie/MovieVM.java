package com.gardenor.ccgsocle.mvvm.listing.movie;

import com.basesdk.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

/** A movie's cell. */
public class MovieVM extends BaseViewModel {
    protected final IMovie mMovie;

    public MovieVM(IMovie movie) {
        mMovie = movie;
    }

    public String getTitle() {
        return mMovie.getTitle();
    }
}
