package com.gardenor.core.recycler.models

/** A listing row: its data and its view type. */
class DataContainer<T>(@JvmField val data: T, @JvmField val viewType: Int)
