/*
 * Runs the splash once the view is created: a delayed post starts the flow, which skips the ad
 * when the delegate's flag or canLaunchInterstitial says so. Each adapter outcome first calls its
 * matching hook and then routes. Loaded, failed and nothingToLoad call goToNext, while a dismissal
 * calls launchMainActivity.
 */
package com.gardenor.core.splash.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.base.activities.EasyBaseActivity

/**
 * The splash flow: after a short delay, loads the interstitial when it is enabled and allowed,
 * then hands over to goToNext, or to launchMainActivity once the interstitial is dismissed.
 */
abstract class EasySplashActivity : EasyBaseActivity() {
    val easyDelegate = EasyDelegate()

    class EasyDelegate {
        var interstitialEnabled = true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The main-looper post fires after SPLASH_DELAY_MS even if the activity is closing, which
        // is why startFlow checks isFinishing first.
        Handler(Looper.getMainLooper()).postDelayed(::startFlow, SPLASH_DELAY_MS)
    }

    private fun startFlow() {
        if (isFinishing) return
        if (!easyDelegate.interstitialEnabled || !canLaunchInterstitial()) return goToNext(false, false)
        // Read once, so show reaches the instance that loaded even if the getter builds a new one
        // on each read.
        val adapter = interstitialAdapter
        adapter.load(object : EasyInterstitialBaseAdapter.Listener {
            override fun loaded() {
                onInterstitialLoaded()
                adapter.show()
                // goToNext runs right after show with true; the later dismissal still calls
                // launchMainActivity, so subclasses may see both calls.
                goToNext(true, false)
            }

            override fun failed(e: Exception) {
                onInterstitialFailed(e)
                goToNext(false, false)
            }

            override fun nothingToLoad() {
                onNoInterstitialToLoad()
                goToNext(false, false)
            }

            override fun dismissed(reason: Int) {
                onInterstitialDismissed(reason)
                launchMainActivity(false)
            }
        })
    }

    protected abstract fun launchMainActivity(forceToken: Boolean)
    abstract fun goToNext(hasInterstitialBeenShown: Boolean, forceToken: Boolean)
    abstract val interstitialAdapter: EasyInterstitialBaseAdapter
    abstract fun canLaunchInterstitial(): Boolean
    abstract fun onInterstitialClicked()
    abstract fun onInterstitialLoaded()
    abstract fun onInterstitialFailed(e: Exception)
    abstract fun onNoInterstitialToLoad()
    abstract fun onInterstitialDismissed(interstitialDismissReason: Int)

    companion object {
        const val SPLASH_DELAY_MS = 1000L
    }
}
