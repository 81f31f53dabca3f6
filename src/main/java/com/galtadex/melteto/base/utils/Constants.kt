/*
 * Holds the string keys the app uses to store and look up saved values, plus keys for the last
 * selected store, address and mode. The stored key is the string value, not the constant name.
 * Renaming a constant is harmless, but changing a value leaves anything saved under the old key
 * out of reach.
 */
package com.galtadex.melteto.base.utils

object Constants {

    //storage
    const val PREF_ACCESS_TOKEN = "access_token"
    const val PREF_NOTIFICATION_REG_ID = "pref_notification_reg_id"
    const val PREF_USER_SECURE_DATA = "user_secure_data"
    const val PREF_PARTNER_IS_ONE_STORE = "pref_partner_is_one_store"
    const val PREF_PARTNER_SETTINGS_STORE_ID = "pref_partner_settings_store_id"
    const val PREF_CART_INFO = "cart_info"

    const val PREF_LAST_TYPED_LOCATION_LATITUDE = "pref_last_typed_location_latitude"
    const val PREF_LAST_TYPED_LOCATION_LONGITUDE = "pref_last_typed_location_longitude"
    /**
     * The stored key says "network" even though the constant name says location; lookups match
     * this text.
     */
    const val PREF_IS_REQUESTED_FOR_LOCATION = "pref_is_requested_for_network"
    const val PREF_SHOW_FACEBOOK_LOGIN = "pref_show_facebook_login"
    const val PREF_SHOW_GOOGLE_LOGIN = "pref_show_google_login"

    const val PREF_APP_BASE_COLOR = "pref_app_base_color"
    const val PREF_APP_BASE_HEADER_COLOR = "pref_app_base_header_color"
    const val PREF_APP_TERMS_AND_CONDITION = "pref_app_terms_and_condition"
    const val PREF_APP_PRIVACY_POLICY = "pref_app_privacy_policy"
    const val PREF_PROFILE_DATA = "profile_data"
    const val PREF_ADD_ORDER_ADDRESS = "add_order_address"
    const val PREF_APP_BASE_STORE_COLOR = "pref_app_base_store_color"
    /**
     * The key text omits the "store" that appears in the constant name.
     */
    const val PREF_STORE_LIST_OF_SORTED_DATA_ID = "pref_list_of_sorted_data_id"
    const val PREF_REG_VERIFICATION_CODE = "pref_verification_code"
    const val PREF_REG_VERIFICATION_TOKEN = "pref_verification_token"

    const val PREF_PIXEL_ID = "pref_pixel_id"
    /**
     * This key has no "pref_" prefix, unlike most of the others.
     */
    const val PREF_APP_SHOW_WRONG_LOCATION = "show_wrong_location"

    const val PREF_ADMIN_IS_BLOCK = "pref_admin_is_block"
    const val PREF_ADMIN_BLOCK_TEXT = "pref_admin_block_text"
    const val PREF_ENABLE_PARTNER_MEMBERSHIP_ID = "pref_enable_partner_membership_id"

    //last selected store id
    const val LAST_SELECTED_STORE_ID = "last_selected_store_id"

    const val STORE_LAST_SELECTED_ADDRESS = "store_last_selected_address"
    /**
     * Stored under "store_last_selected_mode", which differs from the constant name.
     */
    const val STORE_SELECTED_MODE = "store_last_selected_mode"

}
