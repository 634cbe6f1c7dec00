/*
 * Pairs an ad with its view provider; a Delegate holds such a wrapper, listens for clicks and must
 * implement hit and destroy.
 */
package com.gardenor.core.ads.easy.nativead

import android.view.View

open class EasyNativeAdWrapper<Ad, VP : EasyNativeAdViewProvider>(val ad: Ad, val viewProvider: VP) {

    abstract class Delegate<Ad, VP : EasyNativeAdViewProvider, W : EasyNativeAdWrapper<Ad, VP>>(val wrapper: W) : View.OnClickListener {
        abstract fun hit()

        abstract fun destroy()
    }
}
