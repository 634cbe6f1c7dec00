// Stand-in for the Smart ad SDK's interstitial (not served by any registry): serves servedAd, which
// only a test's own call sets; the user's click and close are click() and dismiss().
package com.smartadserver.android.library.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.smartadserver.android.library.model.SASAdElement

class SASInterstitialManager(private val context: Context, pageId: Int, formatId: Int, target: String?) {
    interface InterstitialListener {
        fun onInterstitialAdLoaded(interstitialManager: SASInterstitialManager?, adElement: SASAdElement?)
        fun onInterstitialAdFailedToLoad(interstitialManager: SASInterstitialManager?, e: Exception?)
        fun onInterstitialAdVideoEvent(interstitialManager: SASInterstitialManager?, videoEvent: Int)
        fun onInterstitialAdFailedToShow(interstitialManager: SASInterstitialManager?, e: Exception?)
        fun onInterstitialAdShown(interstitialManager: SASInterstitialManager?)
        fun onInterstitialAdDismissed(interstitialManager: SASInterstitialManager?)
        fun onInterstitialAdClicked(interstitialManager: SASInterstitialManager?)
    }

    /** True when the app handled the link itself. */
    fun interface ClickHandler {
        fun handleClick(url: String, showableOverDialog: Boolean): Boolean
    }

    private lateinit var listener: InterstitialListener
    private var clickHandler: ClickHandler? = null
    private var ad: SASAdElement? = null

    fun setInterstitialListener(listener: InterstitialListener) {
        this.listener = listener
    }

    fun setClickHandler(handler: ClickHandler) {
        clickHandler = handler
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            ad = servedAd
            ad?.let { listener.onInterstitialAdLoaded(this, it) } ?: listener.onInterstitialAdFailedToLoad(this, Exception("No ad to serve"))
        }
    }

    fun show() {
        shown = this
        listener.onInterstitialAdShown(this)
    }

    /** The user closes the ad. */
    fun dismiss() {
        if (shown !== this) return
        shown = null
        listener.onInterstitialAdDismissed(this)
    }

    /** The user clicks the ad: the app's handler first, else the link opens in a browser. */
    fun click() {
        listener.onInterstitialAdClicked(this)
        val url = ad!!.clickUrl
        if (clickHandler?.handleClick(url, false) != true) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        var servedAd: SASAdElement? = null
        var shown: SASInterstitialManager? = null
    }
}
