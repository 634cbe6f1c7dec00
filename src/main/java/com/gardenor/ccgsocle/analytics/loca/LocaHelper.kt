@file:JvmName("LocaHelper")

package com.gardenor.ccgsocle.analytics.loca

import android.content.Context
import com.gardenor.ccgsocle.data.LocalityManager
import com.localytics.android.Localytics

/** Dimension 0 is the current locality's code. */
fun sendCustomDims(context: Context) = Localytics.setCustomDimension(0, LocalityManager.get().currentLocality?.code)
