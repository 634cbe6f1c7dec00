/*
 * A button whose click listener takes no view argument; setting one replaces any earlier click
 * listener on the button.
 */
package com.gardenor.ccgsocle.views.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class AlertButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    fun interface OnClickListener {
        fun onClick()
    }

    fun setOnAlertClickListener(listener: OnClickListener) = setOnClickListener { listener.onClick() }
}
