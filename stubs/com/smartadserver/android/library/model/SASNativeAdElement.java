// Stand-in for the Smart ad SDK's native ad: counts its clicks and impressions.
package com.smartadserver.android.library.model;

public class SASNativeAdElement extends SASAdElement {
    public int clickCount;
    public int impressionCount;

    public SASNativeAdElement(String clickUrl) {
        super(clickUrl);
    }

    public void triggerClickCount() {
        clickCount++;
    }

    public void triggerImpressionCount() {
        impressionCount++;
    }
}
