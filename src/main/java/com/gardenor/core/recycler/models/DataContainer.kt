/*
 * Pairs a row's data with its view type.
 */
package com.gardenor.core.recycler.models

class DataContainer<T>(@JvmField val data: T, @JvmField val viewType: Int)
