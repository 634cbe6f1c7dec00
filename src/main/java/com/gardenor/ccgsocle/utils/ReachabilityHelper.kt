/*
 * True only when the connectivity service reports an active network that is connected; false if
 * either one is missing.
 */
@file:JvmName("ReachabilityHelper")

package com.gardenor.ccgsocle.utils

import android.content.Context
import android.net.ConnectivityManager

fun isConnected(context: Context) =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
