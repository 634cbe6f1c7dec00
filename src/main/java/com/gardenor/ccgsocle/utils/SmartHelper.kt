@file:JvmName("SmartHelper")

package com.gardenor.ccgsocle.utils

import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.ccgsocle.R

/** The interstitial's page id, a setting. */
fun getInterstitialId() = BaseMainApplication.instance.resources.getInteger(R.integer.inter_page_id)
