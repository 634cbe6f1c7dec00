/*
 * Uses the external cache directory only when preferred and available, otherwise the internal one.
 */
package com.gardenor.util.application

import android.content.Context
import java.io.File

object AppsUtil {
    @JvmStatic
    fun findBestCacheDir(context: Context, preferExternal: Boolean): File =
        (if (preferExternal) context.externalCacheDir else null) ?: context.cacheDir
}
