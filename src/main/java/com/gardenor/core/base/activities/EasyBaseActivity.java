package com.gardenor.core.base.activities;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public abstract class EasyBaseActivity extends AppCompatActivity {
    private final EasyTransitionDelegate mEasyTransitionDelegate = new EasyTransitionDelegate();

    public EasyTransitionDelegate getEasyTransitionDelegate() {
        return mEasyTransitionDelegate;
    }

    public static class EasyTransitionDelegate {
        /** Enables activity transitions (shared elements); must run before super.onCreate. */
        public void beforeOnCreate(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            }
        }
    }
}
