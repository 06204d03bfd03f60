package com.calvenex.excelreader.excelutils

import android.content.Context
import android.widget.Toast

object ExcelUtils {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /**
     * A null context shows nothing.
     */
    fun showToast(context: Context?, message: String) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * How long ago a time in milliseconds was, e.g. "5 minutes ago". A time of 0 or less (never
     * set) gives "".
     */
    fun getTimeAgo(time: Long): String {
        if (time <= 0) return ""
        val diff = System.currentTimeMillis() - time
        return when {
            diff < MINUTE -> "just now"
            diff < 2 * MINUTE -> "a minute ago"
            diff < HOUR -> "${diff / MINUTE} minutes ago"
            diff < 2 * HOUR -> "an hour ago"
            diff < DAY -> "${diff / HOUR} hours ago"
            diff < 2 * DAY -> "yesterday"
            else -> "${diff / DAY} days ago"
        }
    }
}
