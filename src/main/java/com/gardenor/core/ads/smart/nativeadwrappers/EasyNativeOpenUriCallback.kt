/*
 * A single-method callback that receives a context and a url that may be null.
 */
package com.gardenor.core.ads.smart.nativeadwrappers

import android.content.Context

fun interface EasyNativeOpenUriCallback {
    fun openInside(context: Context, url: String?)
}
