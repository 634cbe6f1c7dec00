/*
 * Helpers for GA hits: how the app was opened, and the session's custom dimensions.
 */
@file:JvmName("HelperGA")

package com.gardenor.ccgsocle.analytics.ga

import android.content.Context
import android.content.Intent
import com.gardenor.ccgsocle.data.LocalityManager

fun getOpenType(intent: Intent?) = when {
    // A push flag wins over a data URI, and a null intent gives "direct".
    intent?.getBooleanExtra("LOCALYTICS_PUSH", false) == true -> "push"
    intent?.data != null -> "deeplink"
    else -> "direct"
}

/** The locality's dimension, and 2: whether the hit is sent online. */
fun getSessionCustomDims(context: Context, online: Boolean) =
    CustomDimGABuilder().buildLocality(LocalityManager.get().currentLocality).build().apply { put(2, if (online) "online" else "offline") }
