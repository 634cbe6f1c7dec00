/*
 * Marker type that bounds the view provider parameter of native ad wrappers.
 */
package com.gardenor.core.ads.easy.nativead

interface EasyNativeAdViewProvider
