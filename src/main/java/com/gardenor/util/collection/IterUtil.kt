/*
 * Null counts as empty; Java callers reach this as IterUtil.isEmpty.
 */
@file:JvmName("IterUtil")

package com.gardenor.util.collection

fun isEmpty(collection: Collection<*>?) = collection.isNullOrEmpty()
