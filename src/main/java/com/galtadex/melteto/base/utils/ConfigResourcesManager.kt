/*
 * Copies build-specific strings and flags from app resources into global properties that the rest
 * of the app reads. initResources must run before any lateinit property here is read, or the read
 * throws UninitializedPropertyAccessException. NetworkConstants reads BASE_APP_URL when it is
 * first touched, so it also depends on this call having been made.
 */
package com.galtadex.melteto.base.utils

import android.content.Context
import com.galtadex.melteto.R

object ConfigResourcesManager {
    /**
     * Both flags read false until initResources runs.
     */
    var IS_USE_DEFAULT_PAYPAL_EMAIL = false
        private set
    var IS_BASE_APP = false
        private set
    lateinit var BASE_APP_URL: String
        private set
    lateinit var AUTHORITY: String
        private set
    /**
     * Unlike the other properties, this one has a public setter.
     */
    lateinit var FILE_AUTHORITY: String
    lateinit var DEFAULT_PAYPAL_EMAIL: String
        private set
    lateinit var FB_ID: String
        private set
    lateinit var PARTNER_ID: String
        private set
    lateinit var NET_APPLICATION_KEY: String
        private set
    lateinit var STORES_TO_SHOW: String
        private set
    lateinit var DELIVERY_TEXT: String
        private set

    /**
     * Each call overwrites every property with values from the given context's resources.
     */
    fun initResources(context: Context) {
        BASE_APP_URL = context.getString(R.string.base_app_url)
        AUTHORITY = context.getString(R.string.authority)
        FILE_AUTHORITY = context.getString(R.string.file_authority)
        DEFAULT_PAYPAL_EMAIL = context.resources.getString(R.string.default_paypal_email)
        FB_ID = context.getString(R.string.fb_id)
        PARTNER_ID = context.getString(R.string.partner_id)
        NET_APPLICATION_KEY = context.getString(R.string.net_application_key)
        DELIVERY_TEXT = context.getString(R.string.delivery_text)
        IS_BASE_APP = context.resources.getBoolean(R.bool.is_base_app)
        IS_USE_DEFAULT_PAYPAL_EMAIL = context.resources.getBoolean(R.bool.is_use_default_paypal_email)
        STORES_TO_SHOW = context.getString(R.string.stores_to_show)
    }
}
