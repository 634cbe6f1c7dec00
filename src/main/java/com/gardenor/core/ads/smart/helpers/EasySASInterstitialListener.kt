/*
 * Gives every callback of the Smart interstitial listener an empty body, so a subclass overrides
 * only the events it needs and every other event is ignored.
 */
package com.gardenor.core.ads.smart.helpers

import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASInterstitialManager

/**
 * Kept abstract so only a subclass can be registered; every nullable parameter is passed through
 * without checks, so an override must handle null itself.
 */
abstract class EasySASInterstitialListener : SASInterstitialManager.InterstitialListener {
    override fun onInterstitialAdLoaded(interstitialManager: SASInterstitialManager?, adElement: SASAdElement?) {}
    override fun onInterstitialAdFailedToLoad(interstitialManager: SASInterstitialManager?, e: Exception?) {}
    override fun onInterstitialAdVideoEvent(interstitialManager: SASInterstitialManager?, videoEvent: Int) {}
    override fun onInterstitialAdFailedToShow(interstitialManager: SASInterstitialManager?, e: Exception?) {}
    override fun onInterstitialAdShown(interstitialManager: SASInterstitialManager?) {}
    override fun onInterstitialAdDismissed(interstitialManager: SASInterstitialManager?) {}
    override fun onInterstitialAdClicked(interstitialManager: SASInterstitialManager?) {}
}
