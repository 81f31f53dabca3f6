package com.galtadex.melteto.base.net.utils

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs

object NetworkUtils {
    /**
     * Builds the form every "api" call posts: action, sequence, applicationKey, the user token and
     * the partner, then the caller's params. A map that already holds "action" was built here
     * before, so only the token rule is applied to it again. Null values are left out, since a form
     * field cannot carry them.
     */
    fun createRequestMap(
        action: String,
        params: Map<String, Any?>,
        isSetToken: Boolean = true,
        isSetPartnerSlug: Boolean = false
    ): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        if (!params.containsKey("action")) {
            map["action"] = action
            map["sequence"] = action
            map["applicationKey"] = ConfigResourcesManager.NET_APPLICATION_KEY
            if (isSetToken) MelteToPrefs.getAccessToken()?.let { map["params[token]"] = it }
            if (isSetPartnerSlug) map["params[partnerId]"] = ConfigResourcesManager.PARTNER_ID
        }
        params.forEach { (key, value) -> if (value != null) map[key] = value }
        if (!isSetToken) map.remove("params[token]")
        return map
    }
}
