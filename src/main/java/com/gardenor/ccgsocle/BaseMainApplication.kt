/*
 * The Application. On start it records itself as the shared instance and marks that a splash must
 * still run. Through lifecycle callbacks, it then keeps currentActivity pointing at the activity
 * that is currently resumed, or at null.
 */
package com.gardenor.ccgsocle

import android.app.Activity
import android.app.Application
import android.os.Bundle

class BaseMainApplication : Application() {
    var currentActivity: Activity? = null
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        sShouldRequestTokenUserAndStuff = true
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // The field is cleared only when the paused activity is the one recorded. A pause
                // that arrives after another activity has resumed leaves that newer activity in
                // place.
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        /**
         * This is set in onCreate; because it is lateinit, reading it before that call throws.
         */
        lateinit var instance: BaseMainApplication

        /** True until a splash has run in this process. */
        @JvmField
        var sShouldRequestTokenUserAndStuff = true
    }
}
