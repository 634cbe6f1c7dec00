/*
 * Common base of view models; getString formats a string resource through the given context.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.base

import android.content.Context

abstract class BaseViewModel {
    fun getString(context: Context, resId: Int, vararg formatArgs: Any?): String = context.getString(resId, *formatArgs)
}
