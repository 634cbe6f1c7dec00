/*
 * Keeps the chosen locality in the "locality" preferences as Gson JSON, plus a flag for whether it
 * is an agglomeration, so the choice outlives the process. Each read of currentLocality parses
 * that JSON again. The locality list lives only in memory, set by setLocalityList and searched by
 * getLocalityWithCode. get() returns the one shared instance.
 */
package com.gardenor.ccgsocle.data

import android.content.Context
import com.basesdk.model.interfaces.IAgglomeration
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.BaseMainApplication
import com.gardenor.local_sdk.api.base.SdkApi
import com.gardenor.local_sdk.model.`object`.Agglomeration
import com.gardenor.local_sdk.model.`object`.Theater

/** The current locality, kept across launches, and the network's locality list. */
class LocalityManager private constructor() {
    private var localities: List<ILocality> = emptyList()
    private val prefs get() = BaseMainApplication.instance.getSharedPreferences("locality", Context.MODE_PRIVATE)

    val currentLocality: ILocality?
        get() = prefs.getString(CURRENT, null)?.let {
            // The flag picks the class to parse into, since the stored JSON does not record which
            // type was saved.
            SdkApi.gson.fromJson(it, if (prefs.getBoolean(IS_AGGLOMERATION, false)) Agglomeration::class.java else Theater::class.java)
        }

    /** The theater itself when the current locality is a theater, else the agglomeration's first theater. */
    val currentSecondaryLocality: ILocality?
        get() = currentLocality.let { if (it is IAgglomeration) it.theaters?.firstOrNull() else it }

    fun updateCurrentLocality(locality: ILocality) {
        prefs.edit().putString(CURRENT, SdkApi.gson.toJson(locality)).putBoolean(IS_AGGLOMERATION, locality is IAgglomeration).apply()
    }

    fun setLocalityList(localities: List<ILocality>?) {
        this.localities = localities.orEmpty()
    }

    /**
     * Searches each locality and, for an agglomeration, its theaters right after it; the first
     * code match wins, and a null code matches only a locality whose code is null.
     */
    fun getLocalityWithCode(code: String?): ILocality? =
        localities.flatMap { listOf(it) + ((it as? IAgglomeration)?.theaters ?: emptyList()) }.firstOrNull { it.code == code }

    companion object {
        private const val CURRENT = "current"
        private const val IS_AGGLOMERATION = "is_agglomeration"
        private val INSTANCE = LocalityManager()

        @JvmStatic
        fun get() = INSTANCE
    }
}
