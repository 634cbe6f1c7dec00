/*
 * Formats a byte count with one decimal and a decimal or binary unit prefix.
 */
package com.gardenor.util.io

import kotlin.math.ln
import kotlin.math.pow

object IOUtil {
    /** 1536 gives "1.5 kB" in SI units (base 1000), "1.5 KiB" otherwise. */
    @JvmStatic
    fun humanReadableByteCount(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        // exp is the whole power of unit reached by bytes: 3000000 with si gives log base 1000 of
        // about 2.16, so exp 2 picks M and prints 3.0 MB.
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        return "%.1f %s%sB".format(java.util.Locale.US, bytes / unit.toDouble().pow(exp), (if (si) "kMGTPE" else "KMGTPE")[exp - 1], if (si) "" else "i")
    }
}
