package com.gardenor.ccgsocle.mvvm.viewmodels.movie;

import com.basesdk.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

/** The movie's AC link section, shown when the screen's getACLinkVisibility allows. */
public class MovieACLinkVM extends BaseViewModel {
    protected final IMovie mMovie;

    public MovieACLinkVM(IMovie movie) {
        mMovie = movie;
    }
}
