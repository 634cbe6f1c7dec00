/*
 * Immutable ad request arguments: Builder.with takes the page and format ids, target is optional
 * and stays null unless set, then build creates the instance.
 */
package com.gardenor.core.ads.smart.models

class EasySmartArgs private constructor(val pageId: Int, val formatId: Int, val target: String?) {
    class Builder private constructor(private val pageId: Int, private val formatId: Int) {
        private var target: String? = null

        fun target(target: String) = apply { this.target = target }

        fun build() = EasySmartArgs(pageId, formatId, target)

        companion object {
            @JvmStatic
            fun with(pageId: Int, formatId: Int) = Builder(pageId, formatId)
        }
    }
}
