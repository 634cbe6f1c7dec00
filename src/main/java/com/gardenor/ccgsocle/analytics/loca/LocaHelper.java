package com.gardenor.ccgsocle.analytics.loca;

import android.content.Context;

import com.basesdk.model.interfaces.ILocality;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.localytics.android.Localytics;

public final class LocaHelper {
    private LocaHelper() {
    }

    /** Dimension 0 is the current locality's code. */
    public static void sendCustomDims(Context context) {
        ILocality locality = LocalityManager.get().getCurrentLocality();
        Localytics.setCustomDimension(0, locality == null ? null : locality.getCode());
    }
}
