package com.gardenor.ccgsocle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.gardenor.ccgsocle.services.SplashDelegateService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Plays Android's part under Robolectric: binds the splash's service, starts and follows screens. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Lets bindService hand out the real SplashDelegateService, as Android would. */
    public static void bindSplashService() {
        SplashDelegateService service = Robolectric.buildService(SplashDelegateService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SplashDelegateService.class), service.onBind(null));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread (and its delays) until an activity is started, for up to 10 s; null if none. */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }
}
