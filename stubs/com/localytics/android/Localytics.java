// Stand-in for the Localytics SDK (not served by any registry): keeps what its calls hand it.
package com.localytics.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Localytics {
    public static final List<String> events = new ArrayList<>();
    public static final Map<Integer, String> customDimensions = new HashMap<>();
    public static Intent lastNewIntent;
    public static Intent lastPushOpened;
    public static boolean notificationsDisabled;

    public static void onNewIntent(Activity activity, Intent intent) {
        lastNewIntent = intent;
    }

    public static void handlePushNotificationOpened(Intent intent) {
        lastPushOpened = intent;
    }

    public static void setNotificationsDisabled(boolean disabled) {
        notificationsDisabled = disabled;
    }

    public static void setCustomDimension(int index, String value) {
        customDimensions.put(index, value);
    }

    /** Kept as "name {attributes}". */
    public static void tagEvent(String name, Map<String, String> attributes) {
        events.add(name + " " + new java.util.TreeMap<>(attributes));
        Log.i("Localytics", name + " " + attributes);
    }
}
