package com.gardenor.ccgsocle.mvvm.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A listing cell and its binding (null for a layout without one). */
class BindingViewHolder(itemView: View, @JvmField val binding: ViewDataBinding?) : RecyclerView.ViewHolder(itemView)
