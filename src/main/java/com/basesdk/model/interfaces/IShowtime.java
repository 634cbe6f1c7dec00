/*
 * A showtime: its date, the exhibitor's comment and its reservation URL.
 */
package com.basesdk.model.interfaces;

import java.util.Date;

public interface IShowtime {
    Date getDate();

    String getExhibitorComment();

    String getReservationUrl();
}
