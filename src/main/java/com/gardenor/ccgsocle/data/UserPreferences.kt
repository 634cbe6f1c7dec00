package com.gardenor.ccgsocle.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.basesdk.model.interfaces.IOrder
import com.gardenor.local_sdk.model.`object`.Order

object UserPreferences {
    private const val URIS_TO_OPEN = "uris_to_open"
    private const val WAS_OFFLINE = "was_offline_last_time"
    private const val ALERT_SHOWTIME = "alert_begining_showtime"
    private const val ALERT_MOVIE_OUT = "alert_movie_out"
    private const val ALERT_SPECIAL_EVENTS = "alert_special_events"
    private const val ORDERS = "orders"

    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    fun addUriToOpen(context: Context, uri: Uri) {
        prefs(context).edit().putString(URIS_TO_OPEN, (readLines(context, URIS_TO_OPEN) + uri.toString()).joinToString("\n")).apply()
    }

    /** The stored links, in order, each handed out once. */
    fun popUrisToOpen(context: Context): List<Uri> {
        val uris = readLines(context, URIS_TO_OPEN).map { Uri.parse(it) }
        prefs(context).edit().remove(URIS_TO_OPEN).apply()
        return uris
    }

    fun wasOfflineLastTime(context: Context) = prefs(context).getBoolean(WAS_OFFLINE, false)

    fun setWasOfflineLastTime(context: Context, offline: Boolean) = prefs(context).edit().putBoolean(WAS_OFFLINE, offline).apply()

    fun isAlertBeginingShowtime(context: Context) = prefs(context).getBoolean(ALERT_SHOWTIME, false)

    fun setAlertBeginingShowtime(context: Context, on: Boolean) = prefs(context).edit().putBoolean(ALERT_SHOWTIME, on).apply()

    fun isAlertMovieOut(context: Context) = prefs(context).getBoolean(ALERT_MOVIE_OUT, false)

    fun setAlertMovieOut(context: Context, on: Boolean) = prefs(context).edit().putBoolean(ALERT_MOVIE_OUT, on).apply()

    fun setAlertSpecialEvents(context: Context, on: Boolean) = prefs(context).edit().putBoolean(ALERT_SPECIAL_EVENTS, on).apply()

    /** Keeps a booked order on the device, one per id. */
    fun addOrder(context: Context, order: IOrder) {
        val others = getOrders(context).filter { it.id != order.id }.map { it.orderAsJson }
        prefs(context).edit().putString(ORDERS, (others + order.orderAsJson).joinToString("\n")).apply()
    }

    fun getOrders(context: Context): List<Order> = readLines(context, ORDERS).map { Order.fromJson(it) }

    private fun readLines(context: Context, key: String) = prefs(context).getString(key, null)?.split("\n") ?: emptyList()
}
