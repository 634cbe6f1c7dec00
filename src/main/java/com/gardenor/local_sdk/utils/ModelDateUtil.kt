/*
 * Formats the first day of a release week as a listing header, in the default locale.
 */
package com.gardenor.local_sdk.utils

import java.text.SimpleDateFormat
import java.util.Locale

object ModelDateUtil {
    @JvmField
    val releaseWeekDateDisplayFormat = SimpleDateFormat("'Week of' MMMM d, yyyy", Locale.getDefault())
}
