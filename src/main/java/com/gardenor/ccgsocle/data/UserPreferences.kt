/*
 * Reads and writes the "user_preferences" store: alert switches, the last offline state, links
 * waiting to be opened, and booked orders. Lists are kept as one string with one entry per line,
 * which readLines splits back; an absent key reads as an empty list.
 */
package com.gardenor.ccgsocle.data

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.basesdk.model.interfaces.IOrder
import com.gardenor.local_sdk.model.`object`.Order

object UserPreferences {
    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)

    fun addUriToOpen(context: Context, uri: Uri) {
        // New links are appended after the stored ones, so they are replayed in the order they
        // were added.
        prefs(context).edit().putString("uris_to_open", (readLines(context, "uris_to_open") + uri.toString()).joinToString("\n")).apply()
    }

    /** The stored links, in order, each handed out once. */
    fun popUrisToOpen(context: Context): List<Uri> {
        val uris = readLines(context, "uris_to_open").map { Uri.parse(it) }
        // The links are removed right after reading, so a second call returns an empty list.
        prefs(context).edit().remove("uris_to_open").apply()
        return uris
    }

    fun wasOfflineLastTime(context: Context) = prefs(context).getBoolean("was_offline_last_time", false)

    fun setWasOfflineLastTime(context: Context, offline: Boolean) = prefs(context).edit().putBoolean("was_offline_last_time", offline).apply()

    fun isAlertBeginingShowtime(context: Context) = prefs(context).getBoolean("alert_begining_showtime", false)

    fun setAlertBeginingShowtime(context: Context, on: Boolean) = prefs(context).edit().putBoolean("alert_begining_showtime", on).apply()

    fun isAlertMovieOut(context: Context) = prefs(context).getBoolean("alert_movie_out", false)

    fun setAlertMovieOut(context: Context, on: Boolean) = prefs(context).edit().putBoolean("alert_movie_out", on).apply()

    fun setAlertSpecialEvents(context: Context, on: Boolean) = prefs(context).edit().putBoolean("alert_special_events", on).apply()

    /** Keeps a booked order on the device, one per id. */
    fun addOrder(context: Context, order: IOrder) {
        // Any stored order with the same id is dropped before appending, so adding an order again
        // replaces it and moves it to the end.
        val others = getOrders(context).filter { it.id != order.id }.map { it.orderAsJson }
        prefs(context).edit().putString("orders", (others + order.orderAsJson).joinToString("\n")).apply()
    }

    /**
     * Each stored line is parsed back with Order.fromJson, in stored order.
     */
    fun getOrders(context: Context): List<Order> = readLines(context, "orders").map { Order.fromJson(it) }

    private fun readLines(context: Context, key: String) = prefs(context).getString(key, null)?.split("\n") ?: emptyList()
}
