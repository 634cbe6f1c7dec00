/*
 * Holds a list of available showtime dates for passing in a Parcel and exposes it through
 * IShowtimeAvailableDatesWrapper. writeToParcel stores the list as a typed list and the Parcel
 * constructor reads it back through WmpDate's CREATOR, so the write and read formats must stay
 * matched.
 */
package com.gardenor.local_sdk.model.container

import android.os.Parcel
import android.os.Parcelable

import com.basesdk.model.interfaces.IShowtimeAvailableDate
import com.basesdk.model.interfaces.IShowtimeAvailableDatesWrapper
import com.gardenor.local_sdk.model.`object`.WmpDate

data class ShowtimeAvailableDatesWrapper(val dates: List<IShowtimeAvailableDate>) : IShowtimeAvailableDatesWrapper, Parcelable {
    override fun getAvailableDates(): List<IShowtimeAvailableDate> {
        return dates
    }

    /**
     * Entries are rebuilt as WmpDate objects whatever type they had when written.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(WmpDate.CREATOR)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(dates)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name when reading the class from a Parcel;
     * newArray returns an array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ShowtimeAvailableDatesWrapper> {
        override fun createFromParcel(parcel: Parcel): ShowtimeAvailableDatesWrapper {
            return ShowtimeAvailableDatesWrapper(parcel)
        }

        override fun newArray(size: Int): Array<ShowtimeAvailableDatesWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
