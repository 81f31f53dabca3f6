/*
 * Parses color strings without throwing and classifies a color as dark or light by weighted RGB
 * luminance.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.utility

import android.graphics.Color

object ColorUtility {


    fun getColorOrNull(it: String): Int? {
        // Any exception from parseColor, such as on an unrecognized string, becomes null.
        return runCatching {
            Color.parseColor(it)
        }.getOrNull()
    }

    fun isColorDark(color: Int): Boolean {
        // Darkness from perceived luminance
        val x = 1 - (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255
        // Example: pure blue gives 1 - 0.114 = 0.886, so it is dark, while grey 128 gives about
        // 0.498, so it is light.
        return x >= 0.5
    }
}
