package com.gardenor.analytics.ga.event

import android.util.Log
import java.util.TreeMap

/** A GA hit. No GA SDK is served: a hit is one line of Android's log (tag "GA") with all its fields. */
class GAEventTag(val hit: String) {
    class GAEventTagBuilder(private var hit: String) {
        private val customDimens = TreeMap<Int, String?>()

        fun label(label: String) = apply { hit += " label=$label" }

        fun customDimens(index: Int, value: String?) = apply { customDimens[index] = value }

        fun customDimens(dimens: Map<Int, String?>) = apply { customDimens.putAll(dimens) }

        fun tag() = GAEventTag("$hit cd=$customDimens").also { Log.i("GA", it.hit) }
    }
}
