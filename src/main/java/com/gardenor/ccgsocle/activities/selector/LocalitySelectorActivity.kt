/*
 * Lists the network's localities by name and stores the one the user taps as the current locality.
 * onCreate asks ApiObservableCache for the network named by the network_code string. For each
 * result, it appends the localities to both the local list and the adapter, so a row's position
 * indexes that list. When the screen is opened through openFirstTimeEver, a choice also replays
 * the stored links.
 */
package com.gardenor.ccgsocle.activities.selector

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ListView
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.interfaces.ILocality
import com.basesdk.model.interfaces.INetwork
import com.basesdk.rx.subscriber.BaseSubscriber
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.base.BaseActivity
import com.gardenor.ccgsocle.activities.home.MainHomeActivity
import com.gardenor.ccgsocle.data.DeepLinkResolver
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.data.UserPreferences
import com.gardenor.local_sdk.api.classic.ApiObservableCache

class LocalitySelectorActivity : BaseActivity() {
    private val localities = ArrayList<ILocality>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        setContentView(ListView(this).also {
            it.adapter = adapter
            // position indexes localities, which matches the adapter's rows only because next
            // fills both lists together and in the same order.
            it.setOnItemClickListener { _, _, position, _ -> select(localities[position]) }
        })
        val params = ApiRequestParams.Builder().network(getString(R.string.network_code)).build()
        ApiObservableCache.localities(params).subscribe(object : BaseSubscriber<INetwork>() {
            override fun onFailure(e: Throwable) {
                // On failure the list stays empty and the error is only logged.
                Log.w("LocalitySelector", "Localities not loaded", e)
            }

            override fun next(t: INetwork) {
                localities += t.localities
                adapter.addAll(t.localities.map { it.name })
            }
        })
    }

    /** After the first choice, the stored links open (home when none is stored). */
    private fun select(locality: ILocality) {
        LocalityManager.get().updateCurrentLocality(locality)
        if (intent.getBooleanExtra(FIRST_TIME, false)) {
            // popUrisToOpen also clears the stored links, so each link is replayed once; each one
            // opens in the order it was stored.
            val uris = UserPreferences.popUrisToOpen(this)
            if (uris.isEmpty()) MainHomeActivity.openMe(this)
            uris.forEach { DeepLinkResolver.openFromUri(this, it) }
        }
        // The selector closes after any choice, first-time or not.
        finish()
    }

    companion object {
        private const val FIRST_TIME = "first_time"

        @JvmStatic
        fun openFirstTimeEver(context: Context) = context.startActivity(Intent(context, LocalitySelectorActivity::class.java).putExtra(FIRST_TIME, true))
    }
}
