package com.gardenor.core.ads.smart.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.ads.smart.helpers.EasySASInterstitialListener;
import com.gardenor.core.ads.smart.models.EasySmartArgs;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASInterstitialManager;

/** Smart interstitial: none again within the ignore timeout of the last one shown. */
public class EasySmartInterstitialAdapter extends EasyInterstitialBaseAdapter {
    private static final String PREFS = "easy_smart_interstitial";
    private static final String LAST_SHOWN = "last_shown";

    public interface AdManager {
        /** Closes the interstitial before the app opens a link itself. */
        void beforeOpen();
    }

    public interface AdClickHandler {
        /** True when the app opened the link itself. */
        boolean handleClick(AdManager adManager, String link, boolean showableOverDialog);
    }

    private final Activity mActivity;
    private final EasySmartArgs mArgs;
    private long mIgnoreTimeout;
    private AdClickHandler mAdClickHandler;
    private SASInterstitialManager mManager;

    public EasySmartInterstitialAdapter(Activity activity, EasySmartArgs args) {
        mActivity = activity;
        mArgs = args;
    }

    public void setIgnoreTimeout(long ignoreTimeout) {
        mIgnoreTimeout = ignoreTimeout;
    }

    public void setAdClickHandler(AdClickHandler adClickHandler) {
        mAdClickHandler = adClickHandler;
    }

    private SharedPreferences prefs() {
        return mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onLoad() {
        long lastShown = prefs().getLong(LAST_SHOWN, 0);
        if (lastShown != 0 && System.currentTimeMillis() - lastShown < mIgnoreTimeout) {
            mListener.nothingToLoad();
            return;
        }
        mManager = new SASInterstitialManager(mActivity, mArgs.pageId, mArgs.formatId, mArgs.target);
        mManager.setClickHandler((url, showableOverDialog) -> mAdClickHandler != null
                && mAdClickHandler.handleClick(mManager::dismiss, url, showableOverDialog));
        mManager.setInterstitialListener(new EasySASInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded(SASInterstitialManager interstitialManager, SASAdElement adElement) {
                mListener.loaded();
            }

            @Override
            public void onInterstitialAdFailedToLoad(SASInterstitialManager interstitialManager, Exception e) {
                mListener.failed(e);
            }

            @Override
            public void onInterstitialAdShown(SASInterstitialManager interstitialManager) {
                prefs().edit().putLong(LAST_SHOWN, System.currentTimeMillis()).apply();
            }

            @Override
            public void onInterstitialAdDismissed(SASInterstitialManager interstitialManager) {
                mListener.dismissed(DISMISSED_BY_USER);
            }
        });
        mManager.loadAd();
    }

    @Override
    public void show() {
        mManager.show();
    }
}
