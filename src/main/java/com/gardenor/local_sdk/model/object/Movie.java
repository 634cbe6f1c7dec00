package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IAmenity;
import com.basesdk.model.interfaces.IMovie;
import com.basesdk.model.interfaces.ISchedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Movie extends JsonParcelable implements IMovie {
    public static final Creator<Movie> CREATOR = creator(Movie.class);

    private String code;
    private String title;
    private String synopsis;
    private String casting;
    private String certificate;
    private String warning;
    private String trailerUrl;
    private Date releaseDate;
    private Map<String, Float> statistics;
    private List<Amenity> movieTags;
    private List<Schedule> schedules;
    private List<WmpDate> availableDates = new ArrayList<>();

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSynopsis() {
        return synopsis;
    }

    @Override
    public String getCasting() {
        return casting;
    }

    @Override
    public String getCertificate() {
        return certificate;
    }

    @Override
    public String getWarning() {
        return warning;
    }

    @Override
    public String getTrailerUrl() {
        return trailerUrl;
    }

    @Override
    public Date getReleaseDate() {
        return releaseDate;
    }

    @Override
    public boolean isMovieAlreadyReleased() {
        return releaseDate == null || !releaseDate.after(new Date());
    }

    @Override
    public Map<String, Float> getStatistics() {
        return statistics;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<IAmenity> getMovieTags() {
        return (List) movieTags;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<ISchedule> getSchedules() {
        return (List) schedules;
    }

    public List<WmpDate> getAvailableDates() {
        return availableDates;
    }
}
