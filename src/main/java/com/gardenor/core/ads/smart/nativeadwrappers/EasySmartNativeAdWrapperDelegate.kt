/*
 * Handles clicks, impressions and teardown for a Smart native ad held by a wrapper. A click is
 * counted on the ad, then its click URL is opened through the optional callback or, without one,
 * by a view intent. After destroy drops the callback, later clicks take the intent path.
 */
package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.smartadserver.android.library.model.SASNativeAdElement
import com.gardenor.core.ads.easy.nativead.EasyNativeAdViewProvider
import com.gardenor.core.ads.easy.nativead.EasyNativeAdWrapper

class EasySmartNativeAdWrapperDelegate<
        ViewProvider : EasyNativeAdViewProvider,
        Wrapper : EasyNativeAdWrapper<SASNativeAdElement, ViewProvider>
        >(
    val context: Context,
    wrapper: Wrapper,
    var openUriCallback: EasyNativeOpenUriCallback?
) : EasyNativeAdWrapper.Delegate<SASNativeAdElement, ViewProvider, Wrapper> (wrapper) {
    override fun onClick(v: View) {
        // The click is counted before the URL is opened, so it is recorded even if opening then
        // fails.
        wrapper.ad.triggerClickCount()
        if (openUriCallback != null) {
            openUriCallback?.openInside(context, wrapper.ad.clickUrl)
        } else {
            // Without a callback, whichever activity handles ACTION_VIEW for the parsed click URL
            // is started from the delegate's context.
            Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse(wrapper.ad.clickUrl)
            }.also(context::startActivity)
        }
    }

    override fun hit() {
        wrapper.ad.triggerImpressionCount()
    }

    override fun destroy() {
        openUriCallback = null
    }
}
