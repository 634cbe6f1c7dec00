package com.gardenor.core

import android.content.ContentValues

fun contentValuesOf(vararg pairs: Pair<String, Any?>): ContentValues = androidx.core.content.contentValuesOf(*pairs)
