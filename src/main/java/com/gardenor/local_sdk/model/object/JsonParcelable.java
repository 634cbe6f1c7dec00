/*
 * Sends a model through a Parcel as one JSON string: writeToParcel serializes it with SdkApi's
 * Gson, and creator returns a Creator that parses that string back into the given class.
 */
package com.gardenor.local_sdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardenor.local_sdk.api.base.SdkApi;

import java.lang.reflect.Array;

public abstract class JsonParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SdkApi.getGson().toJson(this));
    }

    static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return SdkApi.getGson().fromJson(in.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance builds a real array of type, so the cast to T[] holds.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
