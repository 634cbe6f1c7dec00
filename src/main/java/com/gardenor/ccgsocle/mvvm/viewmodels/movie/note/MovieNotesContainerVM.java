package com.gardenor.ccgsocle.mvvm.viewmodels.movie.note;

import com.basesdk.model.interfaces.IMovie;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;

import java.util.Map;

/** The movie's notes, one "name: value" line each. */
public class MovieNotesContainerVM extends BaseViewModel {
    private final IMovie mMovie;

    public MovieNotesContainerVM(IMovie movie) {
        mMovie = movie;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        if (mMovie.getStatistics() != null) {
            for (Map.Entry<String, Float> note : mMovie.getStatistics().entrySet()) {
                if (text.length() > 0) text.append('\n');
                text.append(note.getKey()).append(": ").append(note.getValue());
            }
        }
        return text.toString();
    }
}
