/*
 * An API result whose feed carries a list of movies.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface IApiResultTheaterShowtimeList {
    Feed getFeed();

    interface Feed {
        List<IMovie> getMovies();
    }
}
