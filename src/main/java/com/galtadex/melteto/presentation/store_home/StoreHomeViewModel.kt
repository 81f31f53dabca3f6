/*
 * Builds the item list for a store's home screen and publishes it through LiveData. getData
 * fetches the banner, departments and widgets concurrently, keeps the top widgets, the departments
 * that have products and the bottom widgets, and calls updateData to post them in that order.
 * getDepartmentProducts and getWidgetProducts load one page of products into a single item, using
 * a loadingInProgress flag and a page counter. Cart events rebuild a map of cart products by id,
 * and changeData copies cart quantities onto products already loaded in widgets. setStoreData must
 * run first, because the item loaders return early until getData has filled the department and
 * widget lists.
 */
package com.galtadex.melteto.presentation.store_home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galtadex.melteto.data.data_source.address.AddressModel
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.custom_view.ProductEtalon
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreHomeTabsState
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreTabDataState
import com.galtadex.melteto.presentation.store_home.data.model.ItemBanner
import com.galtadex.melteto.presentation.store_home.data.model.ItemDepartment
import com.galtadex.melteto.presentation.store_home.data.model.ItemShimmerDepartmentProduct
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.presentation.store_home.data.model.WidgetData
import com.galtadex.melteto.stores.model.BannerModel
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.base.model.BaseDataResponse as BaseResponse
import com.galtadex.melteto.utility.data.DataState

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@Suppress("UnnecessaryVariable")
class StoreHomeViewModel(private val repository: StoreHomeRepository) : ViewModel() {

    /**
     * Counter read only through getWidgetId when getWidgets wraps widgets. It is never reset, so
     * ids keep growing across reloads, and getWidget finds widgets by these ids.
     */
    private var widgetId = 0
    /**
     * Maps a product id to its cart entry. setCardData fills it with products that are not free
     * and have no modification, and applyCartQuantity reads it.
     */
    private val cardProductsMap = HashMap<String, RecognizeProductModel>()
    var cartInfo: CartInfo? = null
    var transitionState: Int? = null
    private val storeHomeTabsState = StoreHomeTabsState()
    /**
     * The same instance is posted on every update, and its itemList is changed in place.
     */
    private var storeHomeDataState = StoreHomeDataState()
    private val addressDataRepository = AddressRepository
    private var selectedMode = ""
    private val data = MutableLiveData<DataState<StoreHomeDataState>>()
    private val departmentData = ArrayList<ItemDepartment>()
    private val topWidgets = ArrayList<ItemWidget>()
    private val bottomWidgets = ArrayList<ItemWidget>()

    /**
     * direction and column are sent with every product page request. changeProductSorting replaces
     * them.
     */
    var direction = "asc"
    var column = "id"
    /**
     * Also marks the end of paging: a page with fewer than 25 products sets hasLoadedAllItems.
     */
    private val pageSize = 25

    init {

        // Five shimmer placeholders stay in the list until the first updateData replaces its
        // contents.
        storeHomeDataState.itemList = arrayListOf<Any>().apply {
            add(ItemShimmerDepartmentProduct())
            add(ItemShimmerDepartmentProduct())
            add(ItemShimmerDepartmentProduct())
            add(ItemShimmerDepartmentProduct())
            add(ItemShimmerDepartmentProduct())
        }
        data.postValue(DataState.data(data = storeHomeDataState))

    }

    /**
     * Each call starts another collector in viewModelScope. CartInfoChanged rebuilds the cart map
     * through setCardData. The other events reapply the existing map to widget products.
     */
    fun listenCartEvents() {
        viewModelScope.launch {
            CartRepository.listenChanges().collect { cartEvent ->
                when (cartEvent) {
                    is CartEvent.ProductNotRemoved -> viewModelScope.launch { changeData() }
                    is CartEvent.ProductNotAdded -> viewModelScope.launch { changeData() }
                    is CartEvent.CartInfoChanged -> setCardData(cartEvent.cartInfo)
                    is CartEvent.RequiredUpdateData -> viewModelScope.launch { changeData() }
                }
            }
        }
    }

    fun setStoreData(storeTabDataState: StoreTabDataState) {
        selectedMode = storeTabDataState.selectedMode
        // A null store id is sent as an empty string, and departments are requested from page 1.
        getData(storeTabDataState.storeModel.id ?: "", 1, selectedMode)
    }

    fun setAddress(latitude: Double, longitude: Double, addressLine: String) {
        addressDataRepository.setLocalAddress(latitude, longitude, addressLine)
    }

    fun subscribeToAddress(): MutableLiveData<AddressModel> = addressDataRepository.subscribeToAddress()

    private fun getWidgetId(): Int {
        // Post-increment returns the current value and then advances it, so the first widget gets
        // 0, the next 1, and so on.
        return widgetId++
    }

    fun subscribeToData(): MutableLiveData<DataState<StoreHomeDataState>> = data

    /**
     * Clearing productList makes the isNullOrEmpty checks in the loaders pass again, and page 1
     * restarts paging under the new order. Nothing is fetched here: updateData posts items with no
     * products until a loader is called again.
     */
    fun changeProductSorting(_direction: String, _column: String) {
        direction = _direction
        column = _column


        //must sort through top, bottom widgets and departments
        //change pageNumber
        topWidgets.forEach {
            it.page = 1
            it.isDataInited = false
            it.productList = null
        }

        bottomWidgets.forEach {
            it.page = 1
            it.isDataInited = false
            it.productList = null
        }

        departmentData.forEach {
            it.page = 1
            it.isListAdded = false
            it.productList = null
        }

        updateData()
    }

    fun getData(storeId: String, pageNumber: Int, mode: String) {

        // Unlike viewModelScope, this scope is not cancelled when the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {

            try {

                CartRepository.getCart()

                // The three requests run concurrently. An exception from any of them goes to the
                // catch block, and nothing is posted.
                val responseBanner = async { getBanner(storeId) }
                val responseDepartment = async { getDepartment(storeId, pageNumber, mode) }
                val responseWidgets = async { getWidgets(storeId, mode) }

                // An error response carries null data, so that part is skipped. The banner then
                // keeps its previous value.
                val bannerModel = responseBanner.await().data
                val departmentsList = responseDepartment.await().data
                val widgetResponse = responseWidgets.await().data

                bannerModel?.let {
                    storeHomeDataState.banner = ItemBanner(it)
                }


                // Cleared just before refilling, so a repeated getData replaces the lists rather
                // than appending to them.
                topWidgets.clear()
                bottomWidgets.clear()
                departmentData.clear()

                widgetResponse?.topList?.let {
                    topWidgets.addAll(it)
                }

                widgetResponse?.bottomList?.let {
                    bottomWidgets.addAll(it)
                }

                departmentsList?.forEach {
                    // A null productQuantity counts as 0, so such departments are dropped, as are
                    // departments without an id.
                    if (it.id != null && (it.productQuantity ?: 0) > 0)
                        departmentData.add(ItemDepartment("", it.id, it, null, false, false, 1))
                }


                updateData()


            } catch (e: Exception) {
                //todo error handling
            }

        }
    }

    fun getDepartmentProducts(storeId: String, departmentId: String, mode: String) {

        // An unknown department id, or a call made before getData has filled the list, does
        // nothing.
        val itemDepartment = getDepartment(departmentId) ?: return

        // Loads only while the list is null or empty. After a non-empty page, later calls do
        // nothing until changeProductSorting clears it. After an empty page, the next call asks
        // for the following page.
        if (itemDepartment.productList.isNullOrEmpty())
            if (!itemDepartment.loadingInProgress) {
                // The flag is set before launching, so a second call during a request is ignored.
                // It is cleared on success and in the catch block.
                itemDepartment.loadingInProgress = true
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val response = getProducts(storeId, departmentId, itemDepartment.page, pageSize, null, mode)
                        itemDepartment.loadingInProgress = false
                        // Advanced after each successful fetch: the first call asks for page 1 and
                        // leaves page at 2.
                        ++itemDepartment.page

                        // Example: 25 results leave more to load, while 10 results mark the
                        // department as fully loaded.
                        if (response.isEmpty() || response.size < pageSize)
                            itemDepartment.hasLoadedAllItems = true

                        // Replaces the list with this page only; earlier pages are not appended.
                        itemDepartment.productList = ArrayList(response)

                        updateData()

                    } catch (e: Exception) {
                        //todo error handling
                        itemDepartment.loadingInProgress = false
                    }
                }
            }

    }

    /**
     * Linear search that returns the first department with a matching id.
     */
    private fun getDepartment(departmentId: String): ItemDepartment? {
        departmentData.forEach {
            if (it.departmentId == departmentId)
                return it
        }

        return null
    }

    /**
     * Top widgets are searched before bottom widgets.
     */
    private fun getWidget(widgetId: Int): ItemWidget? {
        topWidgets.forEach {
            if (it.widgetId == widgetId)
                return it
        }

        bottomWidgets.forEach {
            if (it.widgetId == widgetId)
                return it
        }

        return null
    }

    fun getWidgetProducts(widgetId: Int, storeId: String, departmentId: String, mode: String) {
        val itemWidget = getWidget(widgetId) ?: return

        if (itemWidget.productList.isNullOrEmpty())
            if (!itemWidget.loadingInProgress) {
                itemWidget.loadingInProgress = true
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val response = getProducts(
                            storeId,
                            departmentId,
                            itemWidget.page,
                            pageSize,
                            "${itemWidget.widget?.tagId}",
                            mode
                        )
                        itemWidget.loadingInProgress = false
                        ++itemWidget.page

                        if (response.isEmpty() || response.size < pageSize)
                            itemWidget.hasLoadedAllItems = true

                        itemWidget.productList = ArrayList(response)

                        updateData()

                    } catch (e: Exception) {
                        //todo error handling
                        itemWidget.loadingInProgress = false
                    }
                }
            }

    }


    /**
     * Wraps each top and bottom entry in an ItemWidget with a fresh id. Null data turns into an
     * error carrying the response message, or a default text.
     */
    private suspend fun getWidgets(storeId: String, mode: String): BaseResponse<WidgetData> {
        val widgetData = WidgetData()
        val widgetsRequest = repository.getWidgets(storeId, mode)
        val widgetResponse =
            widgetsRequest.data ?: return BaseResponse.error(widgetsRequest.message ?: "unsupported error")

        val topList = ArrayList<ItemWidget>()
        val bottomList = ArrayList<ItemWidget>()

        widgetResponse.top?.forEach {
            topList.add(ItemWidget(getWidgetId(), it, null, false, false, 1))
        }

        widgetResponse.bottom?.forEach {
            bottomList.add(ItemWidget(getWidgetId(), it, null, false, false, 1))
        }


        widgetData.topList = topList
        widgetData.bottomList = bottomList

        return BaseResponse.data(widgetData)
    }

    /**
     * Synchronized, so updateData calls from concurrent IO coroutines don't interleave the clear
     * and addAll on itemList.
     */
    @Synchronized
    fun updateData() {

        val mainList = ArrayList<Any>()

        if (topWidgets.isNotEmpty())
            mainList.addAll(topWidgets)

        mainList.addAll(departmentData)

        if (bottomWidgets.isNotEmpty())
            mainList.addAll(bottomWidgets)


        // Mutates the list inside the posted state, so observers receive the same object on every
        // post.
        storeHomeDataState.itemList.clear()
        storeHomeDataState.itemList.addAll(mainList)

        data.postValue(DataState.data(data = storeHomeDataState))
    }


    private suspend fun getProducts(
        storeId: String,
        departmentId: String,
        page: Int,
        pageSize: Int,
        tagId: String?,
        mode: String,
    ): ArrayList<RecognizeProductModel> {

        // tagId.toString() sends the text "null" when no tag is given, as in department loads.
        val response = repository.getProducts(
            storeId,
            departmentId,
            tagId.toString(),
            page,
            direction,
            column,
            pageSize,
            mode = mode
        )
        // Null data becomes an empty list, which the loaders treat as the last page.
        return ArrayList(response.data ?: arrayListOf())
    }


    private suspend fun getDepartment(
        storeId: String,
        pageNumber: Int,
        mode: String
    ): BaseResponse<List<DepartmentModel>> {

        val departmentsRequest = repository.getDepartment(storeId, pageNumber, mode)

        val response =
            departmentsRequest.data ?: return BaseResponse.error(departmentsRequest.message ?: "Error")
        return BaseResponse.data(response)
    }


    fun saveTransactionState(progress: Float) {
        // Truncates toward zero, so 0.7 is stored as 0 and 2.9 as 2.
        transitionState = progress.toInt()
    }

    fun getTransactionState(): Int? {
        return transitionState
    }

    fun setCardData(cartData: CartInfo?) {
        // The map is cleared on the caller's thread before the launch and refilled later on IO.
        cardProductsMap.clear()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                cartInfo = cartData
                storeHomeTabsState.cartInfo = cartData
                cartData?.temporaryProducts?.filterNotNull()?.forEach {
                    it.id?.let { itemProductId ->
                        if (!it.isFree && it.modification == null)
                            cardProductsMap[itemProductId] = it
                    }
                }

                changeData()

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only widget products get cart quantities here. Department product lists are left unchanged.
     */
    fun changeData() {

        topWidgets.forEach { itemWidget ->
            itemWidget.productList?.forEach { recognizeProductModel ->
                applyCartQuantity(recognizeProductModel)
            }
        }

        bottomWidgets.forEach { itemWidget ->
            itemWidget.productList?.forEach { recognizeProductModel ->
                applyCartQuantity(recognizeProductModel)
            }
        }

        updateData()
    }

    private fun applyCartQuantity(model: RecognizeProductModel) {
        model.id?.let { itemProductId ->

            if (cardProductsMap.containsKey(itemProductId)) {
                cardProductsMap[itemProductId]?.let { it ->
                    var fullInCart: Double = if (it.isWeight() && it.getSelectedEtalon() is ProductEtalon.Each)
                        ((it.settings?.approxWeight?.toDoubleOrNull() ?: 1.0).let { approx ->
                            (it.quantityInCart?.toDouble() ?: 0.0) / approx
                        })
                    else
                        it.quantityInCart?.toDouble() ?: 0.0

                    model.setSelectedEtalon(it.getSelectedEtalon())
                    // BigDecimal(Double) keeps the exact binary value of fullInCart, not a rounded
                    // decimal.
                    model.quantityInCart = BigDecimal(fullInCart)
                    model.quantityFullInCart = fullInCart

                }
            } else {
                // Products missing from the cart map are reset to zero, which clears quantities
                // from earlier cart states.
                model.quantityInCart = BigDecimal.ZERO
                model.quantityFullInCart = 0.0
            }
        }
    }

    /**
     * Reposts the current lists without reapplying cart quantities.
     */
    fun updateCartProducts() {
        updateData()
    }

    private suspend fun getBanner(storeId: String): BaseResponse<BannerModel> {

        val response = repository.getStoreBanners(storeId)
        // A null response and a response with null data both turn into an error.
        if (response?.data != null)
            return BaseResponse.data(response.data)
        else
            return BaseResponse.error(response?.message ?: "Error")
    }

}
