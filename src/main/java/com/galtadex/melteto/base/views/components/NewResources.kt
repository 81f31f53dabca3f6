/*
 * A Resources that copies the assets, metrics and configuration of another Resources and overrides
 * color lookup. When either color preference holds a value, R.color.app_base_color resolves to the
 * stored color, with the store color taking priority as in DynamicResources. All other ids, and
 * every id when neither preference is set, go to the platform lookup. That lookup branches on API
 * level because the theme-taking overload exists only from API 23.
 */
package com.galtadex.melteto.base.views.components

import android.content.res.Resources
import android.graphics.Color
import android.os.Build

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R

class NewResources(original: Resources) : Resources(original.assets, original.displayMetrics, original.configuration){
    /**
     * Routing the one-argument call through the two-argument override makes both entry points
     * apply the preference color.
     */
    override fun getColor(id: Int): Int {
        return getColor(id, null)
    }

    override fun getColor(id: Int, theme: Theme?): Int {
        if (Prefs.getString("pref_app_base_color", null).isNullOrEmpty() && Prefs.getString("pref_app_base_store_color", null).isNullOrEmpty()) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                super.getColor(id, theme)
            } else {
                super.getColor(id)
            }
        } else {
            val color = if (id == R.color.app_base_color) Color.parseColor(
                if (Prefs.getString(
                        "pref_app_base_store_color",
                        null
                    ).isNullOrEmpty()
                ) Prefs.getString("pref_app_base_color", null) else Prefs.getString(
                    "pref_app_base_store_color",
                    null
                )
            ) else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                super.getColor(id, theme)
            } else {
                super.getColor(id)
            }
            return color
        }
    }

}
