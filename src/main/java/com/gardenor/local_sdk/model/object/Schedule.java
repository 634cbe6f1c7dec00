package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.ISchedule;
import com.basesdk.model.interfaces.IShowtime;
import com.basesdk.model.interfaces.ITheater;

import java.util.List;

public class Schedule implements ISchedule {
    private Theater theater;
    private List<Showtime> showtimes;

    @Override
    public ITheater getTheater() {
        return theater;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<IShowtime> getShowtimeByDates() {
        return (List) showtimes;
    }
}
