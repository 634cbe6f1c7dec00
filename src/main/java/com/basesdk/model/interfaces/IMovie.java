/*
 * A movie's data: its texts, release date, notes by name, tags and schedules, each schedule
 * pairing a theater with its showtimes.
 */
package com.basesdk.model.interfaces;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IMovie {
    String getCode();

    String getTitle();

    String getSynopsis();

    String getCasting();

    String getCertificate();

    String getWarning();

    String getTrailerUrl();

    Date getReleaseDate();

    boolean isMovieAlreadyReleased();

    /** Note name to value, e.g. "press" to 3.5. */
    Map<String, Float> getStatistics();

    List<IAmenity> getMovieTags();

    List<ISchedule> getSchedules();
}
