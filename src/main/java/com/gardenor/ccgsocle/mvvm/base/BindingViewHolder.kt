/*
 * Holds a recycler row's view together with its data binding, which is null when the layout has
 * none.
 */
package com.gardenor.ccgsocle.mvvm.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(itemView: View, @JvmField val binding: ViewDataBinding?) : RecyclerView.ViewHolder(itemView)
