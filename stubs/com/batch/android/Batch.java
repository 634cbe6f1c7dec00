// Stand-in for the Batch push SDK (not served by any registry): keeps the state its calls set.
package com.batch.android;

import android.app.Activity;
import android.content.Context;

public class Batch {
    public static Boolean optedIn;
    public static Activity startedOn;

    public static void optIn(Context context) {
        optedIn = true;
    }

    public static void optOut(Context context) {
        optedIn = false;
    }

    public static void onStart(Activity activity) {
        startedOn = activity;
    }

    public static class Messaging {
        public static boolean doNotDisturb;

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }
    }
}
