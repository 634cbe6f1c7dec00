package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

/** Opens an ad's link inside the app. */
fun interface EasyNativeOpenUriCallback {
    fun openInside(context: Context, url: String?)
}
