/*
 * Fetches the user's saved payment cards and removes a card through UserService, building
 * parameter maps from values in MelteToPrefs and ConfigResourcesManager. getSavedCards picks which
 * store id to send, calls the service, parses the response's "data" field into a card list and
 * posts it to cardsLiveData, or posts RequestState.EMPTY to mMainRequestLiveData when there are no
 * cards. deleteCard sends a removal request and passes mRequestLiveData to the service; it does
 * not reload the list itself. Both run their work inside launch from BaseViewModel.
 */
package com.galtadex.melteto.ui.fragments.savedCards

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cardModels.UserSavedCardModel
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import kotlinx.coroutines.launch

class SavedCardsViewModel : BaseViewModel() {


    private val _service: UserService by UserServiceProvider

    private val _cardsLiveData = MutableLiveData<List<UserSavedCardModel>>()
    val cardsLiveData: MutableLiveData<List<UserSavedCardModel>>
        get() = _cardsLiveData

    fun getSavedCards(isView: Boolean){
        launch {
            val map = mutableMapOf(
                "action" to "get-customer-saved-cards",
                "sequence" to "get-customer-saved-cards",
                "params[token]" to MelteToPrefs.accessToken,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )
            // When isView is false the store id comes from the cart info, and it may be null. When
            // isView is true, storeId is added only outside the base app, read from the partner
            // settings preference with an empty-string default. With isView true in the base app,
            // no storeId key is sent.
            if (!isView) map["params[storeId]"] = MelteToPrefs.cartInfo?.storeId
            else if (!ConfigResourcesManager.IS_BASE_APP) map["params[storeId]"] =
                Prefs.getString("pref_partner_settings_store_id", "")

            // A null response ends the coroutine without touching cardsLiveData or posting any
            // state from here.
            val response = _service.getSavedCards(map, mMainRequestLiveData) ?: return@launch
            val gson = Gson()
            // "data" may come either as a list or as a map keyed by card id
            val cardsList: MutableList<UserSavedCardModel> = try {
                gson.fromJson<ArrayList<UserSavedCardModel>>(
                    gson.toJson(response["data"]),
                    object : TypeToken<ArrayList<UserSavedCardModel>>() {}.type
                )
            } catch (e: Exception) {
                // This branch runs only when the list parse throws. The map's keys are dropped and
                // only its values are kept, in the map's iteration order.
                val nonListResponse = gson.fromJson<Map<String, UserSavedCardModel>>(
                    gson.toJson(response["data"]),
                    object : TypeToken<Map<String, UserSavedCardModel>>() {}.type
                )
                val list = mutableListOf<UserSavedCardModel>()
                list.addAll(nonListResponse.values)
                list
            }
            // An empty list is never posted, so observers of cardsLiveData keep the previous list
            // and learn of emptiness only through mMainRequestLiveData.
            if (cardsList.isEmpty()) mMainRequestLiveData.postValue(RequestState.EMPTY) else
                _cardsLiveData.postValue(cardsList.toMutableList())
        }
    }

    fun deleteCard(cardId: String){
        launch {
            val map = mapOf(
                "action" to "remove-customer-saved-card",
                "sequence" to "remove-customer-saved-card",
                "params[token]" to MelteToPrefs.accessToken,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                "params[userId]" to MelteToPrefs.userSecureData?.userId,
                "params[cardId]" to cardId
            )
            // The return value is ignored, so callers must call getSavedCards again to see the
            // removed card disappear.
            _service.deleteCard(map, mRequestLiveData)
        }
    }
}
