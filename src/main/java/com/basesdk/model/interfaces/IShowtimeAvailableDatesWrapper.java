/*
 * Wraps the list of dates on which showtimes are available.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface IShowtimeAvailableDatesWrapper {
    List<IShowtimeAvailableDate> getAvailableDates();
}
