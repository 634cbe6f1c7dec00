package com.gardenor.ccgsocle.analytics.ga

import com.basesdk.model.interfaces.ILocality

/** GA custom dimensions: 1 is the locality's code. */
class CustomDimGABuilder {
    private val dimens = HashMap<Int, String?>()

    fun buildLocality(locality: ILocality?) = apply { dimens[1] = locality?.code ?: "none" }

    fun build(): MutableMap<Int, String?> = dimens
}
