/*
 * Wraps a single string so it can travel as a Parcelable, writing and reading only that string.
 */
package com.gardenor.ccgsocle.utils.parcelables

import android.os.Parcel
import android.os.Parcelable

class StringParcelable(val value: String) : Parcelable {
    override fun toString() = value
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    /**
     * Because it is named CREATOR, the companion becomes the static CREATOR field that Android
     * looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<StringParcelable> {
        override fun createFromParcel(source: Parcel) = StringParcelable(source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<StringParcelable>(size)
    }
}
