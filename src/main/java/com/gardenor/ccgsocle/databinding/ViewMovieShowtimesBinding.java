package com.gardenor.ccgsocle.databinding;

import android.view.View;

import com.gardenor.ccgsocle.mvvm.viewmodels.movie.MovieShowtimeSectionVM;

/** view_movie_showtimes: the section shows when it has dates. */
public class ViewMovieShowtimesBinding extends ViewModelBinding<MovieShowtimeSectionVM> {
    public ViewMovieShowtimesBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public static ViewMovieShowtimesBinding bind(View view) {
        return new ViewMovieShowtimesBinding(null, view);
    }

    @Override
    protected void apply(MovieShowtimeSectionVM viewModel) {
        getRoot().setVisibility(viewModel.getVisibility());
    }
}
