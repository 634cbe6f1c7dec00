/*
 * The entry point for analytics tags. ga() and loca() return two singletons. Ga starts a
 * GAEventTagBuilder whose hit text begins with the event or screen. Loca starts a LocaEvent, which
 * gathers attributes and hands them to Localytics when tag() is called.
 */
package com.gardenor.analytics

import com.gardenor.analytics.ga.Category
import com.gardenor.analytics.ga.event.GAEventTag.GAEventTagBuilder
import com.localytics.android.Localytics

object TagManager {
    @JvmStatic
    fun ga() = Ga

    @JvmStatic
    fun loca() = Loca

    object Ga {
        fun event(category: Category, action: String) = GAEventTagBuilder("event category=$category action=$action")

        fun screen(name: String) = GAEventTagBuilder("screen $name")
    }

    object Loca {
        fun event(name: String) = LocaEvent(name)
    }

    class LocaEvent(private val name: String) {
        private val attributes = HashMap<String, String>()

        /**
         * A null value is stored as an empty string, so no attribute is ever null.
         */
        fun attribute(key: String, value: String?) = apply { attributes[key] = value.orEmpty() }

        fun tag() = Localytics.tagEvent(name, attributes)
    }
}
