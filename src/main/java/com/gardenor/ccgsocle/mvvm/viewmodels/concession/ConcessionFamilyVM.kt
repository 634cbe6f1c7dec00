/*
 * Exposes a concession's name for binding, read from the wrapped concession each time it is
 * accessed.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.concession

import com.basesdk.model.interfaces.IConcession
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel

class ConcessionFamilyVM(private val concession: IConcession) : BaseViewModel() {
    val name: String? get() = concession.name
}
