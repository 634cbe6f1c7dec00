/*
 * One theater's showtimes, as listed by getShowtimeByDates.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface ISchedule {
    ITheater getTheater();

    List<IShowtime> getShowtimeByDates();
}
