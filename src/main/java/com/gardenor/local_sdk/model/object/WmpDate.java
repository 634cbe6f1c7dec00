/*
 * Wraps one day with showtimes so it can cross a Parcel as JSON; equals and hashCode use the Date
 * alone, so two instances for the same moment match in maps, lists and assertEquals.
 */
package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IShowtimeAvailableDate;

import java.util.Date;

/** A day with showtimes; equal dates are equal. */
public class WmpDate extends JsonParcelable implements IShowtimeAvailableDate {
    public static final Creator<WmpDate> CREATOR = creator(WmpDate.class);

    private Date date;

    public WmpDate(Date date) {
        this.date = date;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WmpDate && date.equals(((WmpDate) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }
}
