/*
 * Adapts the SAS interstitial manager to the base adapter and limits how often it shows, using a
 * timestamp in shared preferences. onLoad reports nothingToLoad while the last display is too
 * recent. Otherwise it builds a manager, wires up clicks and events, and starts loading.
 */
package com.gardenor.core.ads.smart.adapters

import android.app.Activity
import android.content.Context
import com.gardenor.core.ads.interstitial.adapters.EasyInterstitialBaseAdapter
import com.gardenor.core.ads.smart.helpers.EasySASInterstitialListener
import com.gardenor.core.ads.smart.models.EasySmartArgs
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASInterstitialManager

/** A Smart interstitial; none again within the ignore timeout of the last one shown. */
class EasySmartInterstitialAdapter(private val activity: Activity, private val args: EasySmartArgs) : EasyInterstitialBaseAdapter() {
    fun interface AdManager {
        /** Closes the interstitial before the app opens a link itself. */
        fun beforeOpen()
    }

    fun interface AdClickHandler {
        /** True when the app opened the link itself. */
        fun handleClick(adManager: AdManager, link: String, showableOverDialog: Boolean): Boolean
    }

    /**
     * In milliseconds; at the default 0, a past timestamp never blocks a load.
     */
    private var ignoreTimeout = 0L
    private var adClickHandler: AdClickHandler? = null
    private lateinit var manager: SASInterstitialManager
    private val prefs get() = activity.getSharedPreferences("easy_smart_interstitial", Context.MODE_PRIVATE)

    fun setIgnoreTimeout(ignoreTimeout: Long) {
        this.ignoreTimeout = ignoreTimeout
    }

    fun setAdClickHandler(handler: AdClickHandler) {
        adClickHandler = handler
    }

    override fun onLoad() {
        val lastShown = prefs.getLong(LAST_SHOWN, 0)
        // Example: last shown at 1,000,000 ms, timeout 60,000, now 1,030,000; 30,000 is under
        // 60,000, so nothing loads. A stored 0 means the ad was never shown.
        if (lastShown != 0L && System.currentTimeMillis() - lastShown < ignoreTimeout) return listener.nothingToLoad()
        manager = SASInterstitialManager(activity, args.pageId, args.formatId, args.target)
        // The library gets true only when a handler is set and says it opened the link; the
        // handler receives manager::dismiss as its AdManager.
        manager.setClickHandler { url, overDialog -> adClickHandler?.handleClick(manager::dismiss, url, overDialog) == true }
        manager.setInterstitialListener(object : EasySASInterstitialListener() {
            override fun onInterstitialAdLoaded(interstitialManager: SASInterstitialManager?, adElement: SASAdElement?) = listener.loaded()

            override fun onInterstitialAdFailedToLoad(interstitialManager: SASInterstitialManager?, e: Exception?) = listener.failed(e!!)

            // The time is stamped on display, so an ad that loads but is never shown does not
            // start the timeout.
            override fun onInterstitialAdShown(interstitialManager: SASInterstitialManager?) =
                prefs.edit().putLong(LAST_SHOWN, System.currentTimeMillis()).apply()

            override fun onInterstitialAdDismissed(interstitialManager: SASInterstitialManager?) = listener.dismissed(DISMISSED_BY_USER)
        })
        manager.loadAd()
    }

    /**
     * manager exists only after onLoad has passed the timeout check, so show must follow a load
     * that reported loaded.
     */
    override fun show() = manager.show()

    private companion object {
        const val LAST_SHOWN = "last_shown"
    }
}
