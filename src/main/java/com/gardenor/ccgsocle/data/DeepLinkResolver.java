package com.gardenor.ccgsocle.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.activities.home.MainHomeActivity;
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity;
import com.gardenor.ccgsocle.activities.webview.ReloadCardWebViewActivity;
import com.gardenor.local_sdk.model.object.Card;

import java.util.List;

/** The app's links: ccg…://screen?… and https://web host/screen?… */
public final class DeepLinkResolver {
    private DeepLinkResolver() {
    }

    public static boolean isCCGDeeplink(Uri uri) {
        return uri.getScheme() != null && uri.getScheme().startsWith("ccg");
    }

    public static boolean isValidHost(Uri uri) {
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                && BaseMainApplication.instance.getString(R.string.web_host).equals(uri.getHost());
    }

    /** Opens the screen that the link names; any other link opens home carrying it. */
    public static void openFromUri(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        String screen = isCCGDeeplink(uri) ? uri.getHost() : segments.isEmpty() ? null : segments.get(0);
        Intent intent;
        if ("localities".equals(screen)) {
            intent = new Intent(context, LocalitySelectorActivity.class);
        } else if ("card".equals(screen) && uri.getQueryParameter("number") != null) {
            intent = ReloadCardWebViewActivity.intentFor(context, new Card(uri.getQueryParameter("number")));
        } else {
            intent = new Intent(context, MainHomeActivity.class).setData(uri);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
