// Stand-in for the Localytics SDK (not served by any registry): keeps what its calls hand it.
package com.localytics.android

import android.app.Activity
import android.content.Intent

object Localytics {
    /** Each tagged event as "name {attributes}". */
    val events = ArrayList<String>()
    val customDimensions = HashMap<Int, String?>()
    var lastNewIntent: Intent? = null
    var lastPushOpened: Intent? = null
    var notificationsOff = false

    fun setNotificationsDisabled(disabled: Boolean) {
        notificationsOff = disabled
    }

    @JvmStatic
    fun onNewIntent(activity: Activity, intent: Intent?) {
        lastNewIntent = intent
    }

    @JvmStatic
    fun handlePushNotificationOpened(intent: Intent) {
        lastPushOpened = intent
    }

    fun setCustomDimension(index: Int, value: String?) {
        customDimensions[index] = value
    }

    fun tagEvent(name: String, attributes: Map<String, String>) {
        events += "$name ${attributes.toSortedMap()}"
    }
}
