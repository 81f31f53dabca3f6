/*
 * Builds key/value request maps for a store lookup, that store's settings and a paged product
 * listing, and passes them to UserService inside coroutines started with launch. The access token
 * is read from MelteToPrefs on each call and added only when present. The store and settings maps
 * go out together in one service call, and any non-null pair it returns is posted to liveData.
 * Progress is reported through one of the request-state LiveData objects inherited from
 * BaseViewModel.
 */
package com.galtadex.melteto.ui.activities.home

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.data.data_source.store.model.StoreSettings
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.stores.model.StoreModel
import kotlinx.coroutines.launch

class HomeViewModel  : BaseViewModel() {

    private val _service: UserService by UserServiceProvider
    
    /**
     * Holds the latest store and settings pair; either element may be null.
     */
    private val _liveData = MutableLiveData<Pair<StoreModel?, StoreSettings?>>()
    val liveData get() = _liveData

    val addressRepository = AddressRepository

    fun getStoreAndStoreSettings(
        storeId: String?,
        isMainRequest: Boolean = true,
        latitude: Double?,
        longitude: Double?,
        params: HashMap<String, Any>?
    ) {
        launch {
            val accessToken = MelteToPrefs.getAccessToken()
            // isMainRequest defaults to true, which sends request state to mMainRequestLiveData
            // instead of mRequestLiveData.
            val data: MutableLiveData<RequestState> =
                if (isMainRequest)  mMainRequestLiveData else mRequestLiveData

            // The map's values are nullable, so a null storeId is put into the map as is.
            val getStoreRequest = mutableMapOf<String, Any?>(
                "action" to "get-store",
                "sequence" to "get-store",
                "params[confines][page]" to 1,
                "params[confines][perPage]" to 200,
                "params[status][0]" to "active",
                "params[status][2]" to "coming_soon",
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                "params[storeId]" to storeId
            )
            // The unlisted-store flag is added only when IS_BASE_APP is false.
            if (!ConfigResourcesManager.IS_BASE_APP) {
                getStoreRequest["params[showUnlistedOnMarketplace]"] = 1
            }

            if (accessToken != null) {
                getStoreRequest["params[token]"] = accessToken
            }
            // Location is sent only when both coordinates are given, each as a string, so 51.5
            // becomes "51.5"; with just one coordinate, neither is sent.
            if (latitude != null && longitude != null) {
                getStoreRequest["params[location][latitude]"] = latitude.toString()
                getStoreRequest["params[location][longitude]"] = longitude.toString()
            }
            if (params != null) {
                if (params.containsKey("extra_category")) {
                    val category = params["extra_category"]
                    // The value under extra_category must be a HashSet<String>, or this cast
                    // throws ClassCastException.
                    getStoreRequest["params[storeType]"] = (category as HashSet<String>).toArray()
                }
                // Only the presence of these keys counts, so an entry whose value is false still
                // sets the flag to true.
                if (params.containsKey("extra_today_delivery")) {
                    getStoreRequest["params[deliveryToday]"] = true
                }
                if (params.containsKey("extra_open_now")) {
                    getStoreRequest["params[openNow]"] = true

                }
            }

            // The settings request uses the same storeId and the same token rule as the store
            // request.
            val getStoreSettingsRequest = mutableMapOf(
                "action" to "get-store-settings",
                "sequence" to "get-store-settings",
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                "params[storeId]" to storeId
            )
            if (accessToken != null) {
                getStoreSettingsRequest["params[token]"] = accessToken
            }
            // postValue can be called off the main thread; when the service returns null, nothing
            // is posted and observers keep the previous pair.
            _service.getStoreAndStoreSettings(
                getStoreRequest,
                getStoreSettingsRequest,
                data
            )?.let { _liveData.postValue(it) }
        }
    }
    fun getDepartmentProducts(
        storeId: String,
        widgetId: String? = null,
        departmentId: String? = null,
        tag: String? = null,
        pageNumber: Int,
        direction: String? = null,
        column: String? = null,
        pageSize: Int,
        categoryId: String? = null,
        hasSale: Int? = null,
        mode : String?
    ) {
        launch {
            val mapRequest = mutableMapOf(
                "action" to "get-store-products",
                "sequence" to "get-store-products",
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                "params[storeId]" to storeId,
                "params[confines][page]" to pageNumber,
                "params[confines][perPage]" to pageSize,
                "params[forPBTA]" to 1
            )

            // Each optional filter is added only when it is non-null, so an empty mode string is
            // still sent.
            mode?.let { mapRequest["params[mode]"] = it }
            departmentId?.let { mapRequest["params[departmentId]"] = it }
            hasSale?.let { mapRequest["params[hasSale]"] = it }
            categoryId?.let { mapRequest["params[categoryId]"] = it }
            // The literal text "null" is treated the same as a missing tag.
            if (tag != null && tag != "null") mapRequest["params[tag]"] = tag
            // Sorting is only sent when both direction and column are given
            if (!direction.isNullOrEmpty() && !column.isNullOrEmpty()) {
                mapRequest["params[sort][0][direction]"] = direction
                mapRequest["params[sort][0][column]"] = column
            }
            // Request state for product loads always goes to mRequestLiveData, never to the main
            // request LiveData.
            val response = _service.getDepartmentProducts(mapRequest, mRequestLiveData)
        }
    }

}
