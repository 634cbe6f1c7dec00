// Stand-in for the Didomi consent SDK (not served by any registry): keeps the consent choice that a
// test's own call records (setUserChoice) and notifies the listeners; the consent notice is not rebuilt.
package io.didomi.sdk

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.exceptions.DidomiNotReadyException

class Didomi private constructor() {
    val listeners = ArrayList<EventListener>()
    private val status = HashMap<String, Pair<Boolean?, Boolean?>>()
    var ready = true
    var uiActivity: FragmentActivity? = null

    fun addEventListener(listener: EventListener) = listeners.add(listener)

    fun removeEventListener(listener: EventListener) = listeners.remove(listener)

    /** Where the consent notice would show. */
    fun setupUI(activity: FragmentActivity) {
        uiActivity = activity
    }

    @Throws(DidomiNotReadyException::class)
    fun getUserConsentStatusForVendor(vendorId: String) = checkReady(status[vendorId]?.first)

    @Throws(DidomiNotReadyException::class)
    fun getUserConsentStatusForVendorAndRequiredPurposes(vendorId: String) = checkReady(status[vendorId]?.second)

    private fun checkReady(value: Boolean?) = if (ready) value else throw DidomiNotReadyException()

    /** The user's choice in the notice (null: no status): recorded, then the listeners hear of it. */
    fun setUserChoice(vendorId: String, vendor: Boolean?, withRequiredPurposes: Boolean?) {
        status[vendorId] = vendor to withRequiredPurposes
        listeners.toList().forEach { it.consentChanged(ConsentChangedEvent()) }
    }

    companion object {
        private val INSTANCE = Didomi()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
