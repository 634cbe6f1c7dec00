/*
 * A date that has showtimes; being Parcelable, it can be carried in a Bundle.
 */
package com.basesdk.model.interfaces;

import android.os.Parcelable;

import java.util.Date;

public interface IShowtimeAvailableDate extends Parcelable {
    Date getDate();
}
