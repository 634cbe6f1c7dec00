package com.gardenor.ccgsocle.mvvm.viewmodels.movie.details;

import android.text.TextUtils;
import android.view.View;

import com.basesdk.model.interfaces.IMovie;

/** The casting (else the synopsis), and the preview warning for a movie not yet released. */
public class MovieDetailsVM extends BaseMovieDetailsVM {
    private final IMovie mMovie;
    private final boolean mHasCasting;
    private final boolean mHasPreviewWarning;

    public MovieDetailsVM(IMovie movie, boolean hasCasting, boolean hasPreviewWarning) {
        mMovie = movie;
        mHasCasting = hasCasting;
        mHasPreviewWarning = hasPreviewWarning;
    }

    @Override
    public String getDetailsText() {
        return mHasCasting ? mMovie.getCasting() : mMovie.getSynopsis();
    }

    @Override
    public int getDetailsVisibility() {
        return TextUtils.isEmpty(getDetailsText()) ? View.GONE : View.VISIBLE;
    }

    @Override
    public int getPreviewWarningVisibility() {
        return mHasPreviewWarning && !mMovie.isMovieAlreadyReleased() ? View.VISIBLE : View.GONE;
    }
}
