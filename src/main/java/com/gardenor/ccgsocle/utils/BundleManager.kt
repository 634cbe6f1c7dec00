/*
 * Carries an order between fragments as JSON under the "order" argument key. To read it, call from
 * and then extractOrder, which gives null when there are no arguments or no such key. To write it,
 * call attachOrder and then into.
 */
package com.gardenor.ccgsocle.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.basesdk.model.interfaces.IOrder
import com.gardenor.local_sdk.model.`object`.Order

class BundleManager {
    private var bundle: Bundle? = null
    private var order: IOrder? = null

    fun from(fragment: Fragment) = apply { bundle = fragment.arguments }

    fun extractOrder(): IOrder? = bundle?.getString(ORDER)?.let { Order.fromJson(it) }

    fun attachOrder(order: IOrder?) = apply { this.order = order }

    /**
     * attachOrder must have set a non-null order before this runs.
     */
    fun into(bundle: Bundle) = bundle.putString(ORDER, order!!.orderAsJson)

    fun into(fragment: Fragment) {
        fragment.arguments = (fragment.arguments ?: Bundle()).also { into(it) }
    }

    private companion object {
        const val ORDER = "order"
    }
}
