/*
 * Routes an incoming view URI and then finishes without showing UI. Links that pass
 * DeepLinkResolver go to the splash screen when the app-wide token flag is set or the URI carries
 * a theaters parameter, to the first-time locality selector when no locality is chosen, and
 * otherwise straight to DeepLinkResolver.openFromUri.
 */
package com.gardenor.ccgsocle.activities.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.localytics.android.Localytics;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.activities.home.BaseSplashActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.data.DeepLinkResolver;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.data.UserPreferences;

/**
 * Entry point for deep links: forwards to the splash screen when a token refresh or a locality update
 * is needed, otherwise opens the link directly.
 */

public class UriHandlerActivity extends BaseActivity {
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        if (data != null && (DeepLinkResolver.isCCGDeeplink(data) || DeepLinkResolver.isValidHost(data))) {

            // BaseSplashActivity.onCreate clears this static flag, so later links skip the splash
            // until it is set again.
            if (BaseMainApplication.sShouldRequestTokenUserAndStuff || shouldUpdateLocation(data)) {
                BaseSplashActivity.openMe(this, data);
            } else {

                ///SI PAS DE LOCALITE FORCSELECTION/

                if (LocalityManager.get().getCurrentLocality() == null) {
                    // The URI is saved in user preferences before the selector opens because this
                    // activity finishes right after.
                    UserPreferences.INSTANCE.addUriToOpen(this, data);
                    LocalitySelectorActivity.openFirstTimeEver(this);

                } else {
                    if (getIntent().getBooleanExtra("LOCALYTICS_PUSH", false)) {
                        Localytics.handlePushNotificationOpened(getIntent());
                    }
                    DeepLinkResolver.openFromUri(this, data);
                }
            }

            finish();
        } else {
            finish();

        }
    }

    private boolean shouldUpdateLocation(Uri data) {
        // Presence of the parameter alone decides; the splash later looks its value up as a
        // theater code.
        return data.getQueryParameter("theaters") != null;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the intent is replaced: super is not called, so BaseActivity's Localytics
        // forwarding is skipped, and routing is not repeated because it runs in onCreate.
        setIntent(intent);
    }
}
