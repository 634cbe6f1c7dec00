package com.gardenor.core.ads.easy.nativead

/** Provides the views that show a native ad. */
interface EasyNativeAdViewProvider
