package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IApiResultTheaterShowtimeList;
import com.basesdk.model.interfaces.IMovie;

import java.util.ArrayList;
import java.util.List;

public class ApiResultTheaterShowtimeList implements IApiResultTheaterShowtimeList {
    private MovieFeed feed = new MovieFeed();

    @Override
    public Feed getFeed() {
        return feed;
    }

    public static class MovieFeed implements Feed {
        private List<Movie> movies = new ArrayList<>();

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public List<IMovie> getMovies() {
            return (List) movies;
        }
    }
}
