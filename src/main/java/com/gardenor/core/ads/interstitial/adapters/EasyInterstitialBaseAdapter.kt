/*
 * Base for interstitial ads: load stores the listener before onLoad runs, so subclasses can report
 * loaded, failed, nothing-to-load or dismissed through it.
 */
package com.gardenor.core.ads.interstitial.adapters

abstract class EasyInterstitialBaseAdapter {
    interface Listener {
        fun loaded()
        fun failed(e: Exception)
        fun nothingToLoad()
        fun dismissed(reason: Int)
    }

    protected lateinit var listener: Listener

    fun load(listener: Listener) {
        this.listener = listener
        onLoad()
    }

    protected abstract fun onLoad()

    abstract fun show()

    companion object {
        const val DISMISSED_BY_USER = 0
    }
}
