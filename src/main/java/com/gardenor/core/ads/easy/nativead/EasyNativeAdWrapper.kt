package com.gardenor.core.ads.easy.nativead

import android.view.View

/** A native ad and the view provider that shows it. */
open class EasyNativeAdWrapper<Ad, VP : EasyNativeAdViewProvider>(val ad: Ad, val viewProvider: VP) {

    /** Handles the ad's clicks and impressions. */
    abstract class Delegate<Ad, VP : EasyNativeAdViewProvider, W : EasyNativeAdWrapper<Ad, VP>>(val wrapper: W) : View.OnClickListener {
        abstract fun hit()

        abstract fun destroy()
    }
}
