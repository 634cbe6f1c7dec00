/*
 * Gives each subclass a transition delegate whose beforeOnCreate turns on window activity
 * transitions.
 */
package com.gardenor.core.base.activities

import android.app.Activity
import android.os.Build
import android.view.Window
import androidx.appcompat.app.AppCompatActivity

abstract class EasyBaseActivity : AppCompatActivity() {
    val easyTransitionDelegate = EasyTransitionDelegate()

    class EasyTransitionDelegate {
        /** Enables activity transitions (shared elements); runs before super.onCreate. */
        fun beforeOnCreate(activity: Activity) {
            // Window.requestFeature must come before the content view is set; below Lollipop
            // nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) activity.window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        }
    }
}
