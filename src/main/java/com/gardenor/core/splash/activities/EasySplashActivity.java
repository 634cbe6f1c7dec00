package com.gardenor.core.splash.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter;
import com.gardenor.core.base.activities.EasyBaseActivity;

/**
 * Splash flow: after a short delay, loads the interstitial when enabled and allowed, then hands
 * over to goToNext / launchMainActivity.
 */
public abstract class EasySplashActivity extends EasyBaseActivity {
    public static final long SPLASH_DELAY_MS = 1000;

    private final EasyDelegate mEasyDelegate = new EasyDelegate();

    public EasyDelegate getEasyDelegate() {
        return mEasyDelegate;
    }

    public static class EasyDelegate {
        private boolean mInterstitialEnabled = true;

        public void setInterstitialEnabled(boolean enabled) {
            mInterstitialEnabled = enabled;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(this::startFlow, SPLASH_DELAY_MS);
    }

    private void startFlow() {
        if (isFinishing()) return;
        if (!mEasyDelegate.mInterstitialEnabled || !canLaunchInterstitial()) {
            goToNext(false, false);
            return;
        }
        final EasyInterstitialBaseAdapter adapter = getInterstitialAdapter();
        adapter.load(new EasyInterstitialBaseAdapter.Listener() {
            @Override
            public void loaded() {
                onInterstitialLoaded();
                adapter.show();
                goToNext(true, false);
            }

            @Override
            public void failed(Exception e) {
                onInterstitialFailed(e);
                goToNext(false, false);
            }

            @Override
            public void nothingToLoad() {
                onNoInterstitialToLoad();
                goToNext(false, false);
            }

            @Override
            public void dismissed(int reason) {
                onInterstitialDismissed(reason);
                launchMainActivity(false);
            }
        });
    }

    protected abstract void launchMainActivity(boolean forceToken);

    public abstract void goToNext(boolean hasInterstitialBeenShown, boolean forceToken);

    public abstract EasyInterstitialBaseAdapter getInterstitialAdapter();

    public abstract boolean canLaunchInterstitial();

    public abstract void onInterstitialClicked();

    public abstract void onInterstitialLoaded();

    public abstract void onInterstitialFailed(Exception e);

    public abstract void onNoInterstitialToLoad();

    public abstract void onInterstitialDismissed(int interstitialDismissReason);
}
