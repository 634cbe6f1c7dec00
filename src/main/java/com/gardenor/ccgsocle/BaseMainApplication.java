package com.gardenor.ccgsocle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BaseMainApplication extends Application {
    public static BaseMainApplication instance;
    /** True until a splash has run in this process. */
    public static boolean sShouldRequestTokenUserAndStuff = true;

    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sShouldRequestTokenUserAndStuff = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mCurrentActivity == activity) mCurrentActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The resumed activity, or null. */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
