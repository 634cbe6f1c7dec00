// Stand-in for the Smart ad SDK (not served by any registry). It serves no ad unless a test's own
// call set one up (SASInterstitialManager.servedAd); its callbacks come on the main thread.
package com.smartadserver.android.library.model

open class SASAdElement(val clickUrl: String)

/** A native ad: counts its clicks and impressions. */
class SASNativeAdElement(clickUrl: String) : SASAdElement(clickUrl) {
    var clickCount = 0
    var impressionCount = 0

    fun triggerClickCount() {
        clickCount++
    }

    fun triggerImpressionCount() {
        impressionCount++
    }
}
