/*
 * Shows the splash screen, asks SplashViewModel for partner settings, and stores what comes back
 * in preferences: the theme color (turned from rgba text into a hex string), policy and terms
 * links, the one-store flag and first store id, the block flag and text, and the membership flag.
 * It then asks which social sign-ins are offered. Navigation runs through continueFlow, which is
 * reached either from an error message or from the end of the socials request. When an access
 * token exists, continueFlow starts a profile request, and navigateNext reads the stored
 * preferences to choose the screen. A deep link to /authorization/verify has its h and code values
 * saved.
 */
package com.galtadex.melteto.presentation.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.ProfileModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreHomeTabsActivity
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity

class SplashActivity : AppCompatActivity() {

    lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The store color is cleared on every launch, before any settings are fetched.
        Prefs.remove("pref_app_base_store_color")

        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        viewModel.getPartnerSettings()

        viewModel.subscribeToDataState().observe(this) {
            // An error message goes straight to continueFlow, and no settings are stored.
            if (it.message?.getContentIfNotHandled() != null) {
                continueFlow()
            }

            if (it.data != null) {
                it.data.getContentIfNotHandled()?.let { data ->
                    var baseColor = data.appearanceTheme?.mainColor
                    val policy = data.appearancePageLinks?.policy
                    val terms = data.appearancePageLinks?.terms
                    // enableMemberships is text, and a missing value counts as "0", so only the
                    // exact string "1" turns memberships on.
                    val isMembershipsEnabled = "1" == (data.enableMemberships ?: "0")
                    // A null storeIds list counts as zero, so exactly one id is needed for the
                    // one-store flag that navigateNext checks.
                    val isPartnerOneStore = (data.storeIds?.size ?: 0) == 1

                    // The app is blocked only when the text parses to the integer 1; null or
                    // non-numeric text gives null and therefore false.
                    val isAppBlocked = 1 == data.adminSettings?.isAndroidAppTextEnabled?.toIntOrNull()
                    val androidBlockText = data.adminSettings?.androidAppText

                    Prefs.putBoolean("pref_partner_is_one_store", isPartnerOneStore)
                    Prefs.putBoolean("pref_admin_is_block", isAppBlocked)
                    Prefs.putString("pref_admin_block_text", androidBlockText)

                    // Convert "rgba(r, g, b, a)" into a "#AARRGGBB" hex color
                    if (!baseColor.isNullOrEmpty() && baseColor.contains("rgba", true)) {
                        // Example: "rgba(255, 87, 34, 0.5)" is lowercased and loses its spaces,
                        // "rgba" and brackets, leaving "255,87,34,0.5", which splits into four
                        // items.
                        val colorItems = baseColor.lowercase().replace(" ", "").replace("rgba", "").replace("(", "").replace(")", "").split(",")
                        if (colorItems.size >= 4) {
                            // Each channel becomes two hex digits: 255, 87 and 34 give "#ff5722".
                            // padStart turns a value below 16, such as 5, into "05".
                            baseColor = "#${Integer.toHexString(colorItems[0].toInt()).padStart(2, '0')}${Integer.toHexString(colorItems[1].toInt()).padStart(2, '0')}${Integer.toHexString(colorItems[2].toInt()).padStart(2, '0')}"
                            // An alpha of 0.5 makes this "#80ff5722".
                            baseColor = addAlpha(baseColor, colorItems[3].toDouble())
                        }
                    }

                    // A color that does not contain "rgba" is stored exactly as received,
                    // including null.
                    Prefs.putString("pref_app_base_color", baseColor)
                    Prefs.putString("pref_app_base_color", baseColor)
                    Prefs.putString("pref_app_privacy_policy", policy)
                    Prefs.putString("pref_app_terms_and_condition", terms)
                    // Only the first id is kept, and navigateNext uses it only when the one-store
                    // flag is set.
                    Prefs.putString("pref_partner_settings_store_id", data.storeIds?.firstOrNull())
                    Prefs.putBoolean("pref_enable_partner_membership_id", isMembershipsEnabled)

                    // When settings arrive, navigation starts only from this callback, after the
                    // socials response.
                    RetrofitConfig.subscribe(
                        MelteToApiServices.getPartnerSocials(
                            mapOf(
                                "params[partnerId]" to ConfigResourcesManager.PARTNER_ID
                            )
                        )
                    ) {
                        // Comparing with true keeps a sign-in hidden when the response is null,
                        // the key is missing, or the value is not the boolean true.
                        val facebookSignInAvailable = (it?.data?.get("isFacebookAuthAvailable") == true)
                        val googleSignInAvailable = (it?.data?.get("isGoogleAuthAvailable") == true)

                        Prefs.putBoolean("pref_show_facebook_login", facebookSignInAvailable)
                        Prefs.putBoolean("pref_show_google_login", googleSignInAvailable)
                        continueFlow()
                    }
                }
            }
        }

        val incomingUrl = intent?.data

        if (incomingUrl != null) {
            // Only this exact path is handled, and any other incoming URL is ignored.
            if (incomingUrl.path?.equals("/authorization/verify") == true) {
                try {
                    // Either query value may be null and is stored as null.
                    val hash = incomingUrl.getQueryParameter("h")
                    val code = incomingUrl.getQueryParameter("code")
                    MelteToPrefs.verificationToken = hash
                    MelteToPrefs.verificationCode = code
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun continueFlow() {
        if (!MelteToPrefs.accessToken.isNullOrEmpty()) {
            // The profile request sends the stored token, the user id from the secure data, and
            // the flag 1.
            val extraParams = mutableMapOf<String, Any?>("params[token]" to MelteToPrefs.accessToken)
            extraParams["params[userId]"] = MelteToPrefs.userSecureData?.userId
            extraParams["params[withSystemNotificationMethods]"] = 1

            RetrofitConfig.subscribe(
                observable = MelteToApiServices.createGetProfileApiObservable(
                    extraParams
                ),
                onNext = {
                    if (it.result == 0 && it.error != null && it.error.equals("user-not-defined", true)) {
                        MelteToPrefs.pixelId = null
                        MelteToPrefs.accessToken = null
                        MelteToPrefs.userSecureData = null
                        MelteToPrefs.cartInfo = null
                        MelteToPrefs.profileData = null

                        navigateNext()
                    } else {
                        val gson = Gson()
                        var profileResponse: ProfileModel? = null
                        try {
                            // The untyped payload is turned into ProfileModel by serializing it
                            // back to JSON. If parsing fails, the stored profile stays as it was.
                            profileResponse = gson.fromJson<ProfileModel>(
                                gson.toJson(it.data),
                                object : TypeToken<ProfileModel>() {}.type
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        if (profileResponse != null) {
                            MelteToPrefs.profileData = profileResponse
                        }
                    }
                },
                context = this
            )

            // This runs as soon as the profile request is started, without waiting for its
            // response.
            navigateNext()
        } else {
            navigateNext()
        }
    }

    /**
     * Opens the stored store's home when the one-store flag is true and a store id is saved;
     * otherwise it opens the store list. Every branch finishes the splash screen.
     */
    private fun navigateNext() {
        if (Prefs.getBoolean("pref_partner_is_one_store", false) && Prefs.getString(
                "pref_partner_settings_store_id",
                null
            ) != null
        ) {
            // The id is read again here, and the run branch handles the case where it is null.
            Prefs.getString("pref_partner_settings_store_id", null)?.let { storeId ->
                StoreHomeTabsActivity.startWithStoreID(this, storeId, "")
                finish()
            } ?: kotlin.run {
                startActivity(Intent(this, StoresListNewActivity::class.java))
                finish()
            }
        } else {
            startActivity(Intent(this, StoresListNewActivity::class.java))
            finish()
        }
    }

    /**
     * Scales an alpha from the 0 to 1 range to 0 to 255, rounds it, writes it in hex padded to two
     * digits, and inserts it after '#'. Examples: 0.5 gives 127.5, which rounds to 128, or "80";
     * 0.04 gives 10, which becomes "a" and then "0a".
     */
    private fun addAlpha(
        originalColor: String,
        alpha: Double
    ): String {
        val alpha = Math.round(alpha * 255)
        var hexAlpha = java.lang.Long.toHexString(alpha)
        if (hexAlpha.length == 1) {
            hexAlpha = "0$hexAlpha"
        }
        // replace changes every '#' in the string; the colors built above contain exactly one.
        return originalColor.replace("#", "#$hexAlpha")
    }
}
