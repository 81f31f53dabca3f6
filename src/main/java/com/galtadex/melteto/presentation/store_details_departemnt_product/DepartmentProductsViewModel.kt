/*
 * Loads a store department's categories and pages of their products, publishing the shared
 * categoryList through categoryListLiveData as DataState values. getCategories fetches the
 * categories once and keeps only those with stock; if exactly one remains, it starts paging that
 * category's products right away. Paging state lives on each ItemCategory (page,
 * loadingInProgress, hasLoadedAllItems), and every successful page reposts the whole list.
 * getCategories stores storeId and mode, which later paging calls reuse, so it has to run first.
 * Cart events collected by listenCartChanges rebuild cardProductsMap or repost the list.
 */
package com.galtadex.melteto.presentation.store_details_departemnt_product

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DepartmentProductsViewModel(private val repository: StoreHomeRepository) : ViewModel() {

    var hasLoadedAllItems = false

    /**
     * Holds cart products keyed by product id; setCardData rebuilds it on each cart change.
     */
    private val cardProductsMap = HashMap<String, RecognizeProductModel>()

    private val categoryListLiveData = MutableLiveData<DataState<ArrayList<ItemCategory>>>()

    val toolbarTitleLiveData = MutableLiveData<String>()

    private val categoryList = arrayListOf<ItemCategory>()

    private var direction = "asc"
    private var column = "id"
    internal val pageSize = 100
    private var storeId = ""
    internal var mode = ""

    /**
     * Neither failed cart event (ProductNotRemoved, ProductNotAdded) nor RequiredUpdateData
     * changes local state; each only reposts the current list so observers redraw.
     */
    fun listenCartChanges() {
        viewModelScope.launch {
            CartRepository.listenChanges().collect { result ->
                when (result) {
                    is CartEvent.ProductNotRemoved -> viewModelScope.launch { changeData() }
                    is CartEvent.ProductNotAdded -> viewModelScope.launch { changeData() }
                    is CartEvent.CartInfoChanged -> setCardData(result.cartInfo)
                    is CartEvent.RequiredUpdateData -> viewModelScope.launch { changeData() }
                }
            }
        }
    }

    fun subscribeToData(): MutableLiveData<DataState<ArrayList<ItemCategory>>> {
        return categoryListLiveData
    }

    fun setToolbarTitle(title: String?) {
        title?.let { toolbarTitleLiveData.postValue(it) }
    }

    fun getCategories(
        storeId: String,
        departmentId: String,
        mode: String,
    ) {

        // These are stored before the early return, so a repeat call still changes the storeId and
        // mode used by later paging.
        this.mode = mode
        this.storeId = storeId

        // Categories are fetched only once per ViewModel, and departmentId on a repeat call is
        // ignored.
        if (categoryList.isNotEmpty()) return

        CoroutineScope(Dispatchers.IO).launch {
            categoryListLiveData.postValue(DataState.loading(true))
            try {
                val response = repository.getCategories(
                    storeId = storeId,
                    departmentId = departmentId,
                    pageNumber = 1,
                    mode = mode,
                )

                response.data?.onEach {
                    // A null productQuantity counts as 0, so that category is dropped.
                    if ((it.productQuantity ?: 0) > 0) {
                        categoryList.add(
                            ItemCategory(
                                it.id ?: "",
                                departmentId,
                                it,
                                null,
                                false,
                                false,
                                1,
                                availableMode = mode,
                                storeId = storeId,
                            )
                        )
                    }
                }
                if (categoryList.isNotEmpty()) {
                    if (categoryList.size == 1) {
                        // With a single category, its products load at once instead of the list
                        // being shown first.
                        getCategoryProducts(storeId, categoryList[0].categoryID, true)
                    } else {
                        categoryListLiveData.postValue(DataState.data(
                            data = categoryList)
                        )
                        // The list is already posted; a loading state would replace it
                        return@launch
                    }
                }

                // This runs when no category was kept or after the single-category fetch was
                // started; that fetch posts the list itself when it completes.
                categoryListLiveData.postValue(DataState.loading(false))
            } catch (e: Exception) {
                categoryListLiveData.postValue(DataState.loading(false))
                CrushAnalytics.onExceptonCatched("get-categories", e)
            }
        }

    }

    fun getNextPart() {
        // Pages the first category, the same one loaded in the single-category case.
        getCategoryProducts(storeId, categoryList[0].categoryID, true)
    }

    fun getCategoryProducts(
        storeId: String,
        categoryID: String,
        isSingleCategory: Boolean = false,
    ) {

        val department = getDepartment(categoryID) ?: return

        // Stops duplicate requests for the same page while one is still in flight.
        if (department.loadingInProgress) return

        if (department.hasLoadedAllItems) return

        department.loadingInProgress = true

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val list = getProducts(
                    storeId = storeId,
                    mode = mode,
                    categoryID = categoryID,
                    departmentId = department.departmentId,
                    page = department.page,
                    pageSize = pageSize,
                )

                department.loadingInProgress = false
                // The page number moves forward only on success, so a failed request is retried
                // with the same page.
                department.page++

                if (list.isEmpty() || list.size < pageSize) {
                    department.hasLoadedAllItems = true
                }

                // Replaces productList with the latest page only; earlier pages are not kept here.
                department.productList = ArrayList(list)
                updateProductData()
            } catch (e: Exception) {
                department.loadingInProgress = false
                categoryListLiveData.postValue(DataState.loading(false))
                CrushAnalytics.onExceptonCatched("get-category-products", e)
            }

        }
    }

    /**
     * Linear search; if ids repeat, the first matching category is returned.
     */
    private fun getDepartment(categoryID: String): ItemCategory? {
        categoryList.onEach { category ->
            if (category.categoryID == categoryID) return@getDepartment category
        }

        return null
    }

    fun setCardData(cartInfo: CartInfo?) {
        viewModelScope.launch {
            try {
                // Clearing first means products no longer in the cart drop out of the map.
                cardProductsMap.clear()
                cartInfo?.temporaryProducts?.onEach { cardProduct ->
                    val id = cardProduct.id ?: return@onEach

                    // Free products and products with a modification are left out. If ids repeat,
                    // the last one wins.
                    if (!cardProduct.isFree && cardProduct.modification == null) {
                        cardProductsMap[id] = cardProduct
                    }
                }
                changeData()
            } catch (e: Exception) {
            }
        }
    }

    internal fun changeData() {
        updateProductData()
    }

    private suspend fun getProducts(
        storeId: String,
        mode: String,
        categoryID: String?,
        departmentId: String,
        page: Int,
        pageSize: Int,
        tagId: Long? = null,
    ): ArrayList<RecognizeProductModel> {
        val response = repository.getProducts(
            storeId = storeId,
            departmentId = departmentId,
            tag = tagId.toString(),
            pageNumber = page,
            direction = direction,
            column = column,
            pageSize = pageSize,
            categoryId = categoryID,
            mode = mode,
        )

        // A null data reply becomes an empty list, which the caller treats as the last page.
        return response.data?.let { ArrayList(it) } ?: arrayListOf()
    }

    fun updateProductData() {
        // The same categoryList instance is posted every time.
        categoryListLiveData.postValue(DataState.data(
            data = categoryList)
        )
    }
}
