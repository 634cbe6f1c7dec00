package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import com.basesdk.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

public class MovieSynopsisVM extends BaseViewModel {
    private final IMovie mMovie;

    public MovieSynopsisVM(IMovie movie) {
        mMovie = movie;
    }

    public String getSynopsis() {
        return mMovie.getSynopsis();
    }
}
