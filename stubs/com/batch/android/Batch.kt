// Stand-in for the Batch push SDK (not served by any registry): keeps the state that its calls set.
package com.batch.android

import android.app.Activity
import android.content.Context

object Batch {
    var optedIn: Boolean? = null
    var startedOn: Activity? = null

    @JvmStatic
    fun optIn(context: Context) {
        optedIn = true
    }

    @JvmStatic
    fun optOut(context: Context) {
        optedIn = false
    }

    @JvmStatic
    fun onStart(activity: Activity?) {
        startedOn = activity
    }

    object Messaging {
        var doNotDisturb = false

        @JvmStatic
        fun setDoNotDisturbEnabled(enabled: Boolean) {
            doNotDisturb = enabled
        }
    }
}
