/*
 * Checks NetworkUtils.createRequestMap, which builds the form posted by every api call, by reading
 * keys from the map it returns: the action, the application key, the token, the caller's params
 * and the partner id.
 */
package com.galtadex.melteto.base.net.utils

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The form that every `api` call posts. */
@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {
    @Test
    fun requestMapCarriesActionKeyTokenAndTheCallersParams() {
        MelteToPrefs.setAccessToken("token-1")
        // Null-valued params are dropped from the map, and the other params keep their own type,
        // so 1 stays an Int.
        val map = NetworkUtils.createRequestMap("get-cart", mapOf("params[singleOrder]" to 1, "params[none]" to null))
        assertEquals("get-cart", map["action"])
        assertEquals(ConfigResourcesManager.NET_APPLICATION_KEY, map["applicationKey"])
        assertEquals("token-1", map["params[token]"])
        assertEquals(1, map["params[singleOrder]"])
        assertFalse(map.containsKey("params[none]"))

        // The create* wrappers build a map twice: the first action stays, and a call without the
        // token drops it.
        val again = NetworkUtils.createRequestMap("other", map, isSetToken = false)
        // Passing the built map back in keeps its first action, "get-cart" rather than "other".
        assertEquals("get-cart", again["action"])
        assertFalse(again.containsKey("params[token]"))

        // isSetPartnerSlug adds params[partnerId], taken from ConfigResourcesManager.PARTNER_ID.
        val partner = NetworkUtils.createRequestMap("get-countries", emptyMap(), isSetPartnerSlug = true)
        assertEquals(ConfigResourcesManager.PARTNER_ID, partner["params[partnerId]"])
    }
}
