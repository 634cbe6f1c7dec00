/*
 * A booked order: movie, theater, showtime, fee, ticket lines, and the JSON form that
 * UserPreferences stores.
 */
package com.basesdk.model.interfaces;

import java.util.Date;
import java.util.List;

public interface IOrder {
    String getId();

    String getMovieTitle();

    String getTheaterName();

    Date getShowtimeDate();

    int getBookingFee();

    List<ITicketLine> getTicketLines();

    String getOrderAsJson();
}
