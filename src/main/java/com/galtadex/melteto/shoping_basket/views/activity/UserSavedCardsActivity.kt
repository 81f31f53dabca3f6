/*
 * Shows the user's saved payment cards fetched from the server and, when opened for picking,
 * returns the tapped card to the activity that started this one. setupView builds the request from
 * the stored access token and a store id, whose source depends on the "view" extra. It then parses
 * the response "data" into a list and either fills the list view or shows the empty-state text.
 * With "view" true the list is read-only; otherwise a tap checks the card's expiry and either
 * shows a warning or returns the card under "result" and finishes.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shoping_basket.views.adapter.UserSavedCardsAdaper
import com.galtadex.melteto.databinding.ActivityUserSavedCardsBinding

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class UserSavedCardsActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_user_saved_cards
    }

    private val gson: Gson = Gson()
    /**
     * Binds to the first child of the content frame, which holds the layout named by
     * getContentView; lazy so the lookup runs on first use inside the response callback, not at
     * construction when no view hierarchy exists yet.
     */
    private val binding by lazy { ActivityUserSavedCardsBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun setupView() {
        val params: MutableMap<String, Any?> =
            mutableMapOf(
                "params[token]" to MelteToPrefs.getAccessToken()
            )
        // Picking mode (no "view" extra) scopes the request to the store of the cached cart; if
        // there is no cart, the key is sent with a null value.
        if (!intent.getBooleanExtra("view", false)) {
            params["params[storeId]"] = MelteToPrefs.getCartInfo()?.storeId
        } else {
            // In view-only mode only non-base builds send a store id, taken from the partner
            // settings preference; the base app sends just the token.
            if (!ConfigResourcesManager.IS_BASE_APP) {
                params["params[storeId]"] = Prefs.getString("pref_partner_settings_store_id", "")
            }
        }
        RetrofitConfig.subscribeUntyped(
            MelteToApiServices.Factory.createGetCustomerSavedCards(params),
            {
                val savedCardModels: ArrayList<UserSavedCardModel> = arrayListOf()
                // "data" arrives either as a list or as a map keyed by card id
                try {
                    // The untyped "data" value is re-serialized with toJson so Gson can bind it to
                    // the model type.
                    savedCardModels.addAll(
                        gson.fromJson<ArrayList<UserSavedCardModel>>(
                            gson.toJson((it as Map<String, Any?>)["data"]),
                            object : TypeToken<ArrayList<UserSavedCardModel>>() {}.type
                        )
                    )
                } catch (e: Exception) {
                    savedCardModels.addAll(
                        gson.fromJson<Map<String, UserSavedCardModel>>(
                            gson.toJson((it as Map<String, Any?>)["data"]),
                            object : TypeToken<Map<String, UserSavedCardModel>>() {}.type
                        ).values
                    )
                }
                // An empty result hides the list and shows the no-data text instead.
                if (savedCardModels.isEmpty()) {
                    binding.listView.visibility = View.GONE
                    binding.noDataTextView.visibility = View.VISIBLE
                } else {
                    binding.listView?.adapter = UserSavedCardsAdaper(this, savedCardModels)
                    binding.listView?.setOnItemClickListener { adapterView, view, i, l ->
                        if (intent.getBooleanExtra("view", false)) {
                            return@setOnItemClickListener
                        }
                        val selectedItem = savedCardModels[i]
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
                        // Two-digit years get a "20" prefix, so year "27" and month "5" become
                        // "2027-5-01", parsed as 1 May 2027. The card counts as expired once the
                        // current time is after the first day of its expiry month, so a card in
                        // its final month is already rejected.
                        val cardDate = inputFormat.parse("${if (selectedItem.expirationYear!!.length < 4) "20" else ""}${selectedItem.expirationYear}-${selectedItem.expirationMonth}-01")
                        if (Date().after(cardDate)) {
                            DialogUtils.createDialogWithOkButton(
                                getString(R.string.msg_warning),
                                getString(R.string.msg_expired_card),
                                this
                            )
                        } else {


                            // The chosen card goes back under the "result" key with RESULT_OK, and
                            // the activity closes.
                            val result = Intent()
                            result.putExtra("result", savedCardModels[i])
                            setResult(Activity.RESULT_OK, result)
                            finish()
                        }
                    }
                }
            },
            this
        )
    }

    /**
     * Adds no toolbar icons.
     */
    @SuppressLint("RestrictedApi")
    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    override fun activityTitle(): String {
        return getString(R.string.saved_cards)
    }

    /**
     * Cart changes are ignored; the card list is loaded once in setupView.
     */
    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }
}
