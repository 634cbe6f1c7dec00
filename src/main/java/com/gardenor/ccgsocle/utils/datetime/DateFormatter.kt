/*
 * Formats the time left until a date as a localized plural string.
 */
@file:JvmName("DateFormatter")

package com.gardenor.ccgsocle.utils.datetime

import android.content.Context
import com.gardenor.ccgsocle.R
import java.util.Date
import java.util.concurrent.TimeUnit

/** The time left until date, in whole days, else hours, else minutes. */
fun getRemainingTimeSinceStr(context: Context, date: Date): String {
    // A past date clamps to 0, which falls through to the minutes plural with a count of 0.
    val left = maxOf(0, date.time - System.currentTimeMillis())
    // Units are truncated, so 47 hours left gives 1 day. With 50 minutes left, days and hours are
    // both 0, and the minutes fallback reports 50.
    val (plural, count) = listOf(
        R.plurals.remaining_days to TimeUnit.MILLISECONDS.toDays(left),
        R.plurals.remaining_hours to TimeUnit.MILLISECONDS.toHours(left)
    ).firstOrNull { it.second > 0 } ?: (R.plurals.remaining_minutes to TimeUnit.MILLISECONDS.toMinutes(left))
    return context.resources.getQuantityString(plural, count.toInt(), count.toInt())
}
