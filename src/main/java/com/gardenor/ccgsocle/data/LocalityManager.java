package com.gardenor.ccgsocle.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.basesdk.model.interfaces.IAgglomeration;
import com.basesdk.model.interfaces.ILocality;
import com.basesdk.model.interfaces.ITheater;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.local_sdk.api.base.SdkApi;
import com.gardenor.local_sdk.model.object.Agglomeration;
import com.gardenor.local_sdk.model.object.Theater;

import java.util.ArrayList;
import java.util.List;

/** The current locality, kept across launches, and the network's locality list. */
public class LocalityManager {
    private static final String PREFS = "locality";
    private static final String CURRENT = "current";
    private static final String IS_AGGLOMERATION = "is_agglomeration";
    private static final LocalityManager INSTANCE = new LocalityManager();

    private List<ILocality> mLocalities = new ArrayList<>();

    public static LocalityManager get() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseMainApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public ILocality getCurrentLocality() {
        String json = prefs().getString(CURRENT, null);
        if (json == null) return null;
        Class<? extends ILocality> type = prefs().getBoolean(IS_AGGLOMERATION, false) ? Agglomeration.class : Theater.class;
        return SdkApi.getGson().fromJson(json, type);
    }

    /** The theater itself when the current locality is a theater, else the agglomeration's first theater. */
    public ILocality getCurrentSecondaryLocality() {
        ILocality current = getCurrentLocality();
        if (current instanceof IAgglomeration) {
            List<ITheater> theaters = ((IAgglomeration) current).getTheaters();
            return theaters == null || theaters.isEmpty() ? null : theaters.get(0);
        }
        return current;
    }

    public void updateCurrentLocality(ILocality locality) {
        prefs().edit()
                .putString(CURRENT, SdkApi.getGson().toJson(locality))
                .putBoolean(IS_AGGLOMERATION, locality instanceof IAgglomeration)
                .apply();
    }

    public void setLocalityList(List<ILocality> localities) {
        mLocalities = localities == null ? new ArrayList<>() : localities;
    }

    /** Searches the list and the agglomerations' theaters. */
    public ILocality getLocalityWithCode(String code) {
        for (ILocality locality : mLocalities) {
            if (locality.getCode().equals(code)) return locality;
            if (locality instanceof IAgglomeration && ((IAgglomeration) locality).getTheaters() != null) {
                for (ITheater theater : ((IAgglomeration) locality).getTheaters()) {
                    if (theater.getCode().equals(code)) return theater;
                }
            }
        }
        return null;
    }
}
