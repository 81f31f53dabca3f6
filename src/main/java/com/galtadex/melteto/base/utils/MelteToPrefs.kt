/*
 * Keeps the app's saved state in shared preferences through the Prefs library: login and profile
 * data, cart, order and store addresses, tokens, verification values, search history and UI
 * selections. Model objects are stored as JSON written by Gson, and plain strings are stored as
 * they are. Each getter reads the string under the same key its setter wrote and parses it with a
 * new Gson instance. The properties at the end call the same functions, so both forms read and
 * write the same keys.
 */
package com.galtadex.melteto.base.utils

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.authentication.model.LoginResponseModel
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.data.data_source.address.AddressModel
import com.galtadex.melteto.model.cartModels.CartInfo

object MelteToPrefs {
    /**
     * A null argument is written as the JSON text "null", which the getter parses back to null.
     */
    fun setUserSecureData(userInfo: LoginResponseModel?) {
        Prefs.putString("user_secure_data", Gson().toJson(userInfo))
    }

    /**
     * Gson returns null when nothing is stored, but malformed stored text makes it throw here,
     * because unlike getLastSelectedAddress there is no catch.
     */
    fun getUserSecureData(): LoginResponseModel? {
        return Gson().fromJson(
            Prefs.getString("user_secure_data", null),
            LoginResponseModel::class.java
        )
    }

    fun setProfileData(profileModel: ProfileModel?) {
        Prefs.putString("profile_data", Gson().toJson(profileModel))
    }

    fun getProfileData(): ProfileModel? {
        return Gson().fromJson(Prefs.getString("profile_data", null), ProfileModel::class.java)
    }

    fun setCartInfo(profileModel: CartInfo?) {
        Prefs.putString("cart_info", Gson().toJson(profileModel))
    }

    fun getCartInfo(): CartInfo? {
        return Gson().fromJson(Prefs.getString("cart_info", null), CartInfo::class.java)
    }

    fun setRelatedOrderAddress(address: LastSelectedOrderAddress?) {
        Prefs.putString("add_order_address", Gson().toJson(address))
    }

    fun getRelatedOrderAddress(): LastSelectedOrderAddress? {
        return Gson().fromJson(
            Prefs.getString("add_order_address", null),
            LastSelectedOrderAddress::class.java
        )
    }

    fun setAccessToken(accessToken: String?) {
        Prefs.putString("access_token", accessToken)
    }

    fun getAccessToken(): String? {
        return Prefs.getString("access_token", null)
    }

    /**
     * The key is the user id as decimal text, so id 42 uses key "42", and a null id uses "-1", so
     * every call without an id shares one set; an empty set is returned when the key is missing.
     */
    fun getLastSearches(userId: Long?): Set<String> {
        return Prefs.getStringSet(userId?.toString() ?: "-1", emptySet())
    }

    /**
     * This must build the key the same way as getLastSearches, or saved searches would not be
     * found again.
     */
    fun setLastSearches(userId: Long?, stringSet: Set<String>) {
        Prefs.putStringSet(userId?.toString() ?: "-1", stringSet)
    }

    fun getPixelId(): String? {
        return Prefs.getString("pref_pixel_id",null)
    }

    fun setPixelId(pixelId: String?) {
        Prefs.putString("pref_pixel_id", pixelId)
    }

    /**
     * A null token is stored as an empty string, so after clearing, the getter returns "" rather
     * than null, the same as when it was never set.
     */
    fun setVerificationToken(verificationToken: String?) {
        Prefs.putString("pref_verification_token", verificationToken ?: "")
    }

    fun getVerificationToken(): String? {
        return Prefs.getString("pref_verification_token", "")
    }

    /**
     * The same rule applies as for the verification token: null becomes "", and the getter's
     * default is also "".
     */
    fun setVerificationCode(code: String?) {
        Prefs.putString("pref_verification_code", code ?: "")
    }

    fun getVerificationCode(): String? {
        return Prefs.getString("pref_verification_code", "")
    }

    fun setLastSelectedMode(mode: String?) {
        Prefs.putString("store_last_selected_mode", mode)
    }

    fun getLastSelectedMode(): String? {
        return Prefs.getString("store_last_selected_mode", null)
    }

    fun getLastSelectedAddress(): AddressModel? {
        val add = Prefs.getString("store_last_selected_address", null)
        // Stored text that Gson cannot parse gives null here instead of an exception reaching the
        // caller.
        return try {
            Gson().fromJson(add, AddressModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The parameter is non-null, so this method cannot clear the key; it always writes a JSON
     * object.
     */
    fun saveLastSelectedAddress(addressModel: AddressModel) {
        Prefs.putString("store_last_selected_address", Gson().toJson(addressModel))
    }

    fun getLastSelectedStoreID(): String? {
        return Prefs.getString("last_selected_store_id", null)
    }

    fun setLastSelectedStoreId(storeID: String?) {
        Prefs.putString("last_selected_store_id", storeID)
    }

    // Property forms of the accessors above; the JVM names keep them apart from the functions.
    var accessToken: String?
        @JvmName("accessTokenProperty") get() = getAccessToken()
        @JvmName("accessTokenProperty") set(value) = setAccessToken(value)
    var cartInfo: CartInfo?
        @JvmName("cartInfoProperty") get() = getCartInfo()
        @JvmName("cartInfoProperty") set(value) = setCartInfo(value)
    var userSecureData: LoginResponseModel?
        @JvmName("userSecureDataProperty") get() = getUserSecureData()
        @JvmName("userSecureDataProperty") set(value) = setUserSecureData(value)
    var profileData: ProfileModel?
        @JvmName("profileDataProperty") get() = getProfileData()
        @JvmName("profileDataProperty") set(value) = setProfileData(value)
    var pixelId: String?
        @JvmName("pixelIdProperty") get() = getPixelId()
        @JvmName("pixelIdProperty") set(value) = setPixelId(value)
    var verificationToken: String?
        @JvmName("verificationTokenProperty") get() = getVerificationToken()
        @JvmName("verificationTokenProperty") set(value) = setVerificationToken(value)
    var verificationCode: String?
        @JvmName("verificationCodeProperty") get() = getVerificationCode()
        @JvmName("verificationCodeProperty") set(value) = setVerificationCode(value)
    var lastSelectedMode: String?
        @JvmName("lastSelectedModeProperty") get() = getLastSelectedMode()
        @JvmName("lastSelectedModeProperty") set(value) = setLastSelectedMode(value)
    var lastSelectedStoreId: String?
        @JvmName("lastSelectedStoreIdProperty") get() = getLastSelectedStoreID()
        @JvmName("lastSelectedStoreIdProperty") set(value) = setLastSelectedStoreId(value)
    var relatedOrderAddress: LastSelectedOrderAddress?
        @JvmName("relatedOrderAddressProperty") get() = getRelatedOrderAddress()
        @JvmName("relatedOrderAddressProperty") set(value) = setRelatedOrderAddress(value)
    /**
     * Read-only, because the only writer, saveLastSelectedAddress, is a function that takes a
     * non-null model.
     */
    val lastSelectedAddress: AddressModel?
        @JvmName("lastSelectedAddressProperty") get() = getLastSelectedAddress()
}
