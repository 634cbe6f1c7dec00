/*
 * Shows the home layout with the current locality's name in its title, or an empty name when no
 * locality is stored. openMe starts the screen from any Context.
 */
package com.gardenor.ccgsocle.activities.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.data.LocalityManager

/** The home screen; its content is not part of this code. */
class MainHomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        findViewById<TextView>(R.id.home_title)!!.text = getString(R.string.home_title, LocalityManager.get().currentLocality?.name.orEmpty())
    }

    companion object {
        @JvmStatic
        fun openMe(context: Context) = context.startActivity(Intent(context, MainHomeActivity::class.java).apply {
            // An activity started from a non-activity context, such as the application, needs a
            // new task, hence the flag.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
