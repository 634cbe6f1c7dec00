package com.gardenor.local_sdk.model.object;

import com.basesdk.model.interfaces.IShowtime;

import java.util.Date;

public class Showtime extends JsonParcelable implements IShowtime {
    public static final Creator<Showtime> CREATOR = creator(Showtime.class);

    private Date date;
    private String exhibitorComment;
    private String reservationUrl;

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public String getExhibitorComment() {
        return exhibitorComment;
    }

    @Override
    public String getReservationUrl() {
        return reservationUrl;
    }
}
