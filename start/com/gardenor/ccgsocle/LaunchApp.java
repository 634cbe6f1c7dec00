package com.gardenor.ccgsocle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardenor.ccgsocle.activities.home.SplashActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher under Robolectric, twice, and prints each screen that opens (see README). */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppDriver.bindSplashService();
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== Launch " + launch);
            Activity screen = follow(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            if (screen instanceof LocalitySelectorActivity) {
                ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                for (int i = 0; i < 100 && list.getCount() == 0; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("Localities: " + list.getCount() + ", choosing " + list.getItemAtPosition(0));
                list.performItemClick(null, 0, 0);
                follow(AppDriver.nextStarted());
            }
        }
    }

    /** Starts the screen, then each screen that it opens, until one opens none. */
    private Activity follow(Intent intent) throws Exception {
        Activity screen = null;
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = AppDriver.start(type, intent);
            System.out.println("Screen: " + type.getSimpleName() + (intent.getData() == null ? "" : " " + intent.getData()));
            intent = AppDriver.nextStarted();
        }
        return screen;
    }
}
