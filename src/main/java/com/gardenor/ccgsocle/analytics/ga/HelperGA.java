package com.gardenor.ccgsocle.analytics.ga;

import android.content.Context;
import android.content.Intent;

import com.gardenor.ccgsocle.data.LocalityManager;

import java.util.Map;

public final class HelperGA {
    /** Custom dimension 2: whether the session's hit was sent online. */
    public static final int SESSION_STATE = 2;

    private HelperGA() {
    }

    public static String getOpenType(Intent intent) {
        if (intent != null && intent.getBooleanExtra("LOCALYTICS_PUSH", false)) return "push";
        if (intent != null && intent.getData() != null) return "deeplink";
        return "direct";
    }

    public static Map<Integer, String> getSessionCustomDims(Context context, boolean online) {
        Map<Integer, String> dimens = new CustomDimGABuilder().buildLocality(LocalityManager.get().getCurrentLocality()).build();
        dimens.put(SESSION_STATE, online ? "online" : "offline");
        return dimens;
    }
}
