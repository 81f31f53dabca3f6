/*
 * Loads and pages the products shown for one store listing and publishes them through
 * productsDataState. setData records the store and copies filters from whichever of a widget,
 * sale, category or slide it is given, then getProducts fetches the current page and appends it to
 * productList. getNextPart fetches the following page, and searchProduct restarts from page one
 * with a title filter. requestGeneration lets a restart discard replies to earlier requests. Once
 * listenCartChanges is called, cart events from CartRepository rebuild cardProductsMap and repost
 * the current list.
 */
package com.galtadex.melteto.presentation.store_details_category_products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.Slide
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.data.DataState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryProductsViewModel(private val repository: StoreHomeRepository) : ViewModel() {
    private val cartRepository = CartRepository

    /**
     * Cart products keyed by id and rebuilt on each setCardData call; only entries with an id,
     * isFree equal to false and no modification are kept.
     */
    private val cardProductsMap = HashMap<String, RecognizeProductModel>()

    private val productsDataState = MutableLiveData<DataState<ArrayList<RecognizeProductModel>>>()

    private val productList = arrayListOf<RecognizeProductModel>()

    val toolbarTitleLiveData = MutableLiveData<String>()

    private var storeId: String? = null
    var title: String? = null
    var departmentId: String? = null
    var categoryID: String? = null
    var tagId: String? = null
    var hasSale: Int? = null
    /**
     * A reply shorter than this many items is taken as the last page.
     */
    private val pageSize = 25
    /**
     * Number of the next page to request; it goes up by one after each reply that has a list, so
     * two full pages of 25 leave it at 3.
     */
    var page = 1
    var hasLoadedAllItems = false
    var inLoading = false
    /**
     * Bumped by searchProduct; each request remembers the value it started with and drops its
     * reply if the value has changed since.
     */
    private var requestGeneration = 0
    private var direction = "asc"
    private var column = "id"
    var mode = ""


    fun listenCartChanges() {
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the ViewModel is cleared;
            // ProductNotRemoved and ProductNotAdded change nothing here.
            CartRepository.listenChanges().collect {
                when (it) {
                    is CartEvent.CartInfoChanged -> setCardData(it.cartInfo)
                    is CartEvent.RequiredUpdateData -> {
                        viewModelScope.launch {
                            updateProductData()
                        }
                    }

                    is CartEvent.ProductNotRemoved -> Unit
                    is CartEvent.ProductNotAdded -> Unit
                }
            }
        }
    }


    public fun setToolbarTitle(toolbarTitle: String?) {
        toolbarTitle?.let { toolbarTitleLiveData.postValue(it) }
    }

    fun subscribeToData(): MutableLiveData<DataState<ArrayList<RecognizeProductModel>>> {
        return productsDataState
    }

    fun setData(
        storeModel: StoreModel,
        mode: String,
        itemSale: ItemSale?,
        itemWidget: ItemWidget?,
        itemCategory: ItemCategory?,
        slide: Slide?
    ) {
        // The stored mode is sent as availableModel with every later request.
        this.mode = mode
        this.storeId = storeModel.id ?: ""
        // Only the first non-null source is used, in the order widget, sale, category, slide; if
        // all four are null, only mode and storeId change.
        when {
            itemWidget != null -> setWidgetItem(itemWidget, mode)
            itemSale != null -> setItemSale(itemSale, mode)
            itemCategory != null -> setCategory(itemCategory, mode)
            slide != null -> setItemSlade(slide, mode)

        }

    }

    private fun setCategory(itemCategory: ItemCategory, mode: String) {
        departmentId = itemCategory.departmentId
        categoryID = itemCategory.categoryID
        tagId = null
        page = itemCategory.page
        hasSale = null
        // A non-empty list carried by the category replaces productList and is posted without a
        // request; a null or empty list leads to a fetch from the page the category gives.
        itemCategory.productList?.let {
            productList.clear()
            productList.addAll(it)
        }
        if (itemCategory.productList == null || itemCategory.productList?.isEmpty() == true) getProducts()
        else productsDataState.postValue(DataState.data(data = productList))

    }

    private fun setItemSale(
        itemSale: ItemSale,
        mode: String
    ) {
        this.departmentId = null
        categoryID = itemSale.categoryID
        tagId = null
        page = itemSale.page
        hasSale = 1
        getProducts()
    }

    private fun setItemSlade(slide: Slide, mode: String) {
        // Only the ids the slide action carries are copied; missing ones keep their earlier
        // values, and page is left unchanged.
        title = slide.action?.search
        slide.action?.departmentId?.let { departmentId = "$it" }
        slide.action?.categoryId?.let {
            categoryID = "$it"
        }
        slide.action?.tagId?.let { tagId = "$it" }
        hasSale = null
        getProducts()
    }

    /**
     * A changed text lists the products again from the first page, matching it by title; an empty
     * text lists them all.
     */
    fun searchProduct(filterText: String) {
        // A null title counts as empty text, so clearing an already empty search makes no request.
        if (filterText == (title ?: "")) return
        title = filterText.ifEmpty { null }
        // inLoading is cleared so the new request can start at once even while an older one is
        // still running; the bumped generation makes the older reply be ignored.
        requestGeneration++
        inLoading = false
        page = 1
        hasLoadedAllItems = false
        productList.clear()
        getProducts()
    }

    private fun setWidgetItem(itemWidget: ItemWidget, mode: String) {

        departmentId = "${itemWidget.widget?.departmentId}"
        categoryID = "${itemWidget.widget?.categoryId}"
        tagId = "${itemWidget.widget?.tagId}"
        page = itemWidget.page
        hasSale = null
        getProducts()
        // Posts productList as it stands now, before the launched request has appended its page;
        // that page arrives in a later post.
        productsDataState.postValue(DataState.data(data = productList))

    }

    fun getNextPart() {
        getProducts()
    }

    private fun getProducts() {

        // Only one request runs at a time; a call made while one is pending is dropped, not
        // queued.
        if (inLoading)
            return

        // Once every page is loaded, later calls stop here without marking a request in flight.
        if (hasLoadedAllItems)
            return
        inLoading = true

        // Runs on its own scope rather than viewModelScope, so the request is not cancelled
        // when the ViewModel is cleared. The request runs on the IO dispatcher; the list and page
        // are updated on the main thread.
        val generation = requestGeneration
        CoroutineScope(Dispatchers.Main).launch {
            try {
                storeId?.let {
                    val result = withContext(Dispatchers.IO) { repository.searchProducts(
                        storeId = it,
                        departmentId = departmentId,
                        tag = "$tagId",
                        pageNumber = page,
                        direction = direction,
                        column = column,
                        pageSize = pageSize,
                        categoryId = categoryID,
                        hasSale = hasSale,
                        title = title,
                        availableModel = mode
                    ) }
                    // A searchProduct call made during this request has already reset the list and
                    // page, so this reply belongs to the old filter and is dropped without
                    // touching inLoading.
                    if (generation != requestGeneration) return@launch


                    val list = result.data

                    if (list != null) {
                        // Example with pageSize 25: a reply of 10 items moves page from 2 to 3 and
                        // sets hasLoadedAllItems, so later getNextPart calls return before any
                        // request.
                        page++
                        if (list.size < pageSize) {
                            hasLoadedAllItems = true
                        }

                        productList.addAll(list)
                        productsDataState.postValue(DataState.data(data = productList))
                        inLoading = false
                        return@launch
                    }
                }

                // Reached when storeId is null or the reply has no data; an empty list is posted
                // while productList keeps its items.
                inLoading = false
                productsDataState.postValue(DataState.data(data = arrayListOf()))

            } catch (e: Exception) {
                // A failure of an outdated request is ignored, as its reply would be.
                if (generation != requestGeneration) return@launch
                inLoading = false
                productsDataState.postValue(DataState.error(""))
                CrushAnalytics.onExceptonCatched("get-store-products", e)
            }

        }
    }

    private fun changeData() {

        productsDataState.postValue(DataState.data(data = productList))
    }

    fun setCardData(cartInfo: CartInfo?) {
        cardProductsMap.clear()
        try {
            cardProductsMap.clear()
            cartInfo?.temporaryProducts?.forEach {
                if (it.id != null && it.isFree == false && it.modification == null) cardProductsMap[it.id!!] =
                    it
            }
            // Reposts the unchanged list so observers are notified after the cart changes.
            changeData()
        } catch (e: Exception) {
            CrushAnalytics.onExceptonCatched("get-cart", e)
        }
    }

    fun updateProductData() {
        changeData()
    }
}
