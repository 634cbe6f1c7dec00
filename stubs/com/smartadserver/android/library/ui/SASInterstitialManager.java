// Stand-in for the Smart ad SDK's interstitial (not served by any registry). It serves no ad
// unless a test's own call set one up (servedAd); callbacks come on the main thread.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASAdElement;

public class SASInterstitialManager {
    public static SASAdElement servedAd;
    /** The last interstitial shown, for the user's click or close. */
    public static SASInterstitialManager shown;

    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager interstitialManager, SASAdElement adElement);

        void onInterstitialAdFailedToLoad(SASInterstitialManager interstitialManager, Exception e);

        void onInterstitialAdVideoEvent(SASInterstitialManager interstitialManager, int videoEvent);

        void onInterstitialAdFailedToShow(SASInterstitialManager interstitialManager, Exception e);

        void onInterstitialAdShown(SASInterstitialManager interstitialManager);

        void onInterstitialAdDismissed(SASInterstitialManager interstitialManager);

        void onInterstitialAdClicked(SASInterstitialManager interstitialManager);
    }

    public interface ClickHandler {
        /** True when the app handled the link. */
        boolean handleClick(String url, boolean showableOverDialog);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;
    private ClickHandler clickHandler;
    private SASAdElement ad;

    public SASInterstitialManager(Context context, int pageId, int formatId, String target) {
        this.context = context;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void loadAd() {
        handler.post(() -> {
            ad = servedAd;
            if (ad != null) listener.onInterstitialAdLoaded(this, ad);
            else listener.onInterstitialAdFailedToLoad(this, new Exception("No ad to serve"));
        });
    }

    public void show() {
        shown = this;
        listener.onInterstitialAdShown(this);
    }

    /** The user closes the ad. */
    public void dismiss() {
        if (shown != this) return;
        shown = null;
        listener.onInterstitialAdDismissed(this);
    }

    /** The user clicks the ad: the app's handler first, else the link opens in a browser. */
    public void click() {
        listener.onInterstitialAdClicked(this);
        if (clickHandler == null || !clickHandler.handleClick(ad.getClickUrl(), false)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
