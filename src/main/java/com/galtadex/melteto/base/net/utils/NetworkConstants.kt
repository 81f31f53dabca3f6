/*
 * Holds the base URL and fixed path and header strings for the HTTP client.
 */
package com.galtadex.melteto.base.net.utils

import com.galtadex.melteto.base.utils.ConfigResourcesManager

object NetworkConstants {
    /**
     * Copied from ConfigResourcesManager when this object is first touched.
     */
    var BASE_URL: String = ConfigResourcesManager.BASE_APP_URL
    const val RELATIVE_URL_PATH = "api"
    const val API_HEADER_CACHE_CONTROL = "Cache-Control: no-cache"
}
