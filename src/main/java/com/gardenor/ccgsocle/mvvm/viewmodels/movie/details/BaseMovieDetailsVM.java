package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details;

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

/** The details line of a movie cell. */
public abstract class BaseMovieDetailsVM extends BaseViewModel {
    public abstract String getDetailsText();

    public abstract int getDetailsVisibility();

    public abstract int getPreviewWarningVisibility();
}
