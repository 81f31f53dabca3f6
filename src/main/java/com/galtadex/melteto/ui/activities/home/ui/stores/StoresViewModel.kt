/*
 * Builds the store home page as one ordered list of adapter rows plus an optional top banner. A
 * single service call takes three parameter maps and returns a triple of banners, departments and
 * widgets. Then suggested products, top-widget products, department products and bottom-widget
 * products are fetched one after another. Every request reports its state to the same request
 * LiveData. The finished list and the banner from the first element are posted together to
 * liveData.
 */
package com.galtadex.melteto.ui.activities.home.ui.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.HomePageAdapterModel
import com.galtadex.melteto.model.cartModels.FrequentlyOrderedResponseModel
import com.galtadex.melteto.presentation.base.BaseViewModel
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.shared.data.networking.RequestState
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.ProductsResponseModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Loads a store's banners, widgets, departments and their products for the store home page.
 */
class StoresViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider

    /**
     * Holds the adapter rows paired with the banner shown above them. It is written only after a
     * load completes.
     */
    private val _liveData = MutableLiveData<Pair<List<HomePageAdapterModel>, BannerModel?>>()
    val liveData: LiveData<Pair<List<HomePageAdapterModel>, BannerModel?>> get() = _liveData

    fun getStoreAndStoreSettings(storeId: String?,
                                 pageNumber: Int,
                                 mode: String,
                                 isMainRequest: Boolean = true) {
        launch {
            // Every request in this load reports loading and error state to the handler chosen
            // here, so a secondary load does not drive the main request state.
            val requestLiveData = if (isMainRequest) mMainRequestLiveData else mRequestLiveData
            val actionParams = mapOf(
                Pair("action", "get-store-banners"),
                Pair("sequence", "get-store-banners"),
                Pair("applicationKey", ConfigResourcesManager.NET_APPLICATION_KEY),
                Pair("params[storeId]", storeId))
            // pageNumber is used only here. It pages the department list at 100 per page, sorted
            // by sortOrder descending. Product requests always ask for page 1.
            val actionDepartmentParams = mapOf(
                Pair("action", "get-departments"),
                Pair("sequence", "get-departments"),
                Pair("applicationKey", ConfigResourcesManager.NET_APPLICATION_KEY),
                Pair("params[storeId]", storeId),
                Pair("params[confines][page]", pageNumber),
                Pair("params[confines][perPage]", 100),
                Pair("params[calcProductsQuantity]", 1),
                Pair("params[inStockProductsQuantity]", 1),
                Pair("params[mode]", mode),
                Pair("params[sort][0][direction]", "desc"),
                Pair("params[sort][0][column]", "sortOrder"))
            val actionWidgetsParams = mapOf(
                Pair("action", "get-store-widgets"),
                Pair("sequence", "get-store-widgets"),
                Pair("applicationKey", ConfigResourcesManager.NET_APPLICATION_KEY),
                Pair("params[storeId]", storeId),
                Pair("params[mode]", mode))

            // If the combined call returns null, nothing is posted and liveData keeps its previous
            // value.
            _service.getBannerDepartmentWidgets(
                map1 = actionParams,
                map2 = actionDepartmentParams,
                map3 = actionWidgetsParams,
                requestHandler = requestLiveData)?.let { banDepWidg ->
                val data = mutableListOf<HomePageAdapterModel>()
                // Each async block is awaited at once, so these requests run one at a time in the
                // order written, not in parallel.
                val suggestRequest = async {
                    getSuggestProducts(
                        mode,
                        storeId,
                        requestLiveData
                    )
                }.await()
                // Wraps the suggestion title and total in a DepartmentModel with its other fields
                // null, so the suggestion row can share the department row layout.
                val suggest = DepartmentModel(null, suggestRequest?.title, null, null, suggestRequest?.total)

                // isNullOrEmpty also covers a null suggestion response, so the suggestion row is
                // added only when it has at least one product.
                if (!suggestRequest?.products.isNullOrEmpty())
                    data.add(HomePageAdapterModel(suggest, null, suggestRequest?.products))

                // Sets the row order: suggestions, top widgets, departments, then bottom widgets.
                // For example, 2 top widgets, 3 departments and 1 bottom widget give 6 rows, or 7
                // with suggestions. Widget and department rows are kept even when their product
                // fetch returns null.
                val leftResponse = banDepWidg.third?.topList?.map {
                    val prodResponseModel = async { getDepartmentProducts(null, it, storeId, mode, requestLiveData) }.await()
                    HomePageAdapterModel(null, it, prodResponseModel?.products)
                }

                leftResponse?.let { data.addAll(it) }

                val center = banDepWidg.second?.departments?.map { dep ->
                    val prodResponseModel = async {
                        getDepartmentProducts(
                            dep,
                            null,
                            storeId,
                            mode,
                            requestLiveData)
                    }.await()
                    HomePageAdapterModel(dep, null, prodResponseModel?.products)
                }

                center?.let { data.addAll(it) }

                val rightResponse = banDepWidg.third?.bottomList?.map {
                    val prodResponseModel = async { getDepartmentProducts(null, it, storeId, mode, requestLiveData) }.await()
                    HomePageAdapterModel(null, it, prodResponseModel?.products)
                }

                rightResponse?.let { data.addAll(it) }

                // The banner is taken from the first element's top field, and it stays null when
                // the banner part of the response is null.
                _liveData.postValue(Pair(data, banDepWidg.first?.top))
            }
        }
    }

    /**
     * Callers pass exactly one of department or widget. A department filters the products by
     * departmentId, and a widget filters them by its tagId sent as categoryId.
     */
    private suspend fun getDepartmentProducts(department: DepartmentModel?,
                                              widget: ItemWidget?,
                                              storeId: String?,
                                              mode: String?,
                                              ld: MutableLiveData<RequestState>): ProductsResponseModel? {
        val action = mutableMapOf(
            Pair("action", "get-store-products"),
            Pair("sequence", "get-store-products"),
            Pair("applicationKey", ConfigResourcesManager.NET_APPLICATION_KEY),
            Pair("params[storeId]", storeId),
            Pair("params[confines][page]", 1),
            Pair("params[confines][perPage]", 100),
            Pair("params[forPBTA]", 1),
            Pair("params[sort][0][direction]", "asc"),
            Pair("params[sort][0][column]", "id"))
        // Token, mode and the two filter ids are added only when non-null, so no key is sent with
        // a null value.
        MelteToPrefs.getAccessToken()?.let { action["params[token]"] = it }
        mode?.let { action["params[mode]"] = it }
        department?.id?.let { action["params[departmentId]"] = it }
        widget?.widget?.tagId?.let { action["params[categoryId]"] = it }
        return _service.getDepartmentProducts(map = action, requestHandler = ld)
    }

    /**
     * Unlike getDepartmentProducts, this function puts mode and token into the map even when they
     * are null. Only storeId is added conditionally.
     */
    private suspend fun getSuggestProducts(mode: String?, storeId: String?, ld: MutableLiveData<RequestState>): FrequentlyOrderedResponseModel? {
        val action = mutableMapOf(
            Pair("action", "get-suggested-products"),
            Pair("sequence", "get-suggested-products"),
            Pair("params[page]", 1),
            Pair("params[perPage]", 100),
            Pair("params[position]", "main"),
            Pair("params[mode]", mode),
            Pair("params[token]", MelteToPrefs.getAccessToken()),
            Pair("applicationKey", ConfigResourcesManager.NET_APPLICATION_KEY)
        )


        storeId?.let { action["params[storeId]"] = it }
        return _service.getFrequentlyOrdered(map = action, requestHandler = ld)
    }
}
