package com.gardenor.core.ads.interstitial.adapters;

/** An interstitial that the splash loads, shows, and that reports back to it. */
public abstract class EasyInterstitialBaseAdapter {
    public static final int DISMISSED_BY_USER = 0;

    public interface Listener {
        void loaded();

        void failed(Exception e);

        void nothingToLoad();

        void dismissed(int reason);
    }

    protected Listener mListener;

    public void load(Listener listener) {
        mListener = listener;
        onLoad();
    }

    protected abstract void onLoad();

    public abstract void show();
}
