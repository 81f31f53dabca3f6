package com.galtadex.melteto.firebace

import android.util.Log

/**
 * Records exceptions that callers catch and recover from, tagged with the request or step that
 * failed. There is no crash-reporting SDK in the build, so they go to the log.
 */
object CrushAnalytics {
    fun onExceptonCatched(tag: String, e: Throwable) {
        Log.e("CrushAnalytics", tag, e)
    }
}
