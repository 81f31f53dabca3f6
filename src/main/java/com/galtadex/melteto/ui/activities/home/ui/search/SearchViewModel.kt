/*
 * Backs a product search screen: it runs paged product searches for a store, keeps the user's
 * recent search terms, tracks a selectable department list and a map of cart products, and
 * publishes each through LiveData. A call to search starts a fresh query and remembers its
 * filters, so getNextPart can fetch following pages with the same filters. Results build up in one
 * shared SearchDataState that is mutated in place and posted again after every change. Cart events
 * collected in listenCartChanges only repost that state or rebuild the cart map.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.stores.model.CategoryDepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.utility.data.DataState
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SearchViewModel(val repository: StoreHomeRepository) : ViewModel() {

    /**
     * The same instance is posted every time, so observers always receive this object with its
     * latest contents rather than a snapshot.
     */
    private val searchDataState = SearchDataState()
    private val searchDataStateLiveData = MutableLiveData<DataState<SearchDataState>>()
    /**
     * Holds the running search so a new search can cancel it before starting its own.
     */
    private var job: Job? = null
    /**
     * Set true by search and cleared when its coroutine finishes or fails, so getNextPart cannot
     * request a page while one is in flight.
     */
    private var isLoading = false
    private var storeId: String? = null
    private var departmentId: String? = null
    private var categoryId: String? = null
    private var title: String? = null
    private var upc: String? = null
    /**
     * Keyed by product id and rebuilt from scratch on every setCardData call.
     */
    private val cardProductsMap = HashMap<String, RecognizeProductModel>()

    private val showProgressLiveData = MutableLiveData<Boolean>()
    private var direction: String? = null
    private var column: String? = null

    init {
        // A null text makes getSearchSuggestions publish the full stored set of recent searches.
        getSearchSuggestions(null)
    }

    fun listenCartChanges() {
        viewModelScope.launch {
            // The collection suspends inside viewModelScope until the ViewModel is cleared,
            // handling each cart event as it arrives.
            CartRepository.listenChanges().collect {
                when (it) {
                    is CartEvent.ProductNotRemoved -> {
                        changeData()
                    }

                    is CartEvent.ProductNotAdded -> {
                        changeData()
                    }

                    is CartEvent.CartInfoChanged -> {
                        setCardData(it.cartInfo)
                    }

                    is CartEvent.RequiredUpdateData -> {
                        viewModelScope.launch {
                            changeData()
                        }
                    }

                    else -> {
                        //skip
                    }
                }
            }
        }
    }

    fun subscribeToLoading(): MutableLiveData<Boolean> {
        return showProgressLiveData
    }

    /**
     * Empties both the department list and the product results and posts both, so the screen shows
     * no stale data.
     */
    fun clearSearchData() {
        departmentList.clear()
        departmentListLiveData.postValue(departmentList)
        searchDataState.recognizeProductList.clear()
        searchDataStateLiveData.postValue(DataState.data(data = searchDataState))
    }

    fun subscribeToData(): MutableLiveData<DataState<SearchDataState>> {
        return searchDataStateLiveData
    }

    private val pageSize: Int = 20
    private var pageNumber: Int = 1
    fun getNextPart() {
        // Returns early once the last page came back short or a request is still running. For
        // example, after page 1 returned 20 items, this call moves to page 2 and reuses the stored
        // store, mode, filters and sort.
        if (allItemIsLoaded || isLoading) {
            return
        }
        pageNumber++
        if (storeId != null) {
            search(
                storeId!!,
                mode,
                departmentId,
                categoryId,
                title,
                upc,
                pageNumber,
                column,
                direction
            )
        }
    }

    /**
     * Becomes true when a page returns fewer than pageSize items, and is reset only by a search
     * for page 1.
     */
    var allItemIsLoaded = false

    private var mode: String = ""

    fun search(
        storeId: String,
        mode: String,
        departmentId: String? = null,
        categoryId: String? = null,
        title: String? = null,
        upc: String? = null,
        pageNumber: Int = 1,
        column: String? = null,
        direction: String? = null,
    ) {
        // These fields are stored so getNextPart can repeat the same query with the next page
        // number.
        this.mode = mode
        // Cancelling first keeps a slower earlier request from appending its results to the new
        // query.
        job?.cancel()
        isLoading = true
        this.direction = direction
        this.column = column
        this.storeId = storeId
        this.departmentId = departmentId
        this.categoryId = categoryId
        this.title = title
        this.upc = upc
        this.pageNumber = pageNumber

        // Page 1 means a new query: progress is shown, earlier results are dropped and the
        // end-of-list flag is reset.
        if (pageNumber == 1) {
            showProgressLiveData.postValue(true)
            searchDataState.recognizeProductList.clear()
            searchDataStateLiveData.postValue(DataState.data(data = searchDataState))
            allItemIsLoaded = false
        }

        // The coroutine runs in its own scope on the IO dispatcher, not in viewModelScope, so only
        // job?.cancel() stops it.
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = repository.searchProducts(
                    storeId = storeId,
                    departmentId = departmentId,
                    pageNumber = pageNumber,
                    pageSize = pageSize,
                    categoryId = categoryId,
                    title = title,
                    upc = upc,
                    direction = direction,
                    column = column,
                    availableModel = mode
                )
                // If the result has no data, nothing is appended, but loading and progress are
                // still cleared below.
                result.data?.let { products ->
                    if (products.isNotEmpty() && title != null) {
                        // For a text search, the first result's title is saved as a recent search;
                        // storing the list as a set drops repeated titles.
                        products[0].title?.let { newSearchSuggestion ->
                            val lastProductSearches =
                                MelteToPrefs.getLastSearches(MelteToPrefs.userSecureData?.userId)
                            val newLastProductSearched = lastProductSearches?.toMutableList()
                                ?: mutableListOf()
                            newLastProductSearched += newSearchSuggestion
                            MelteToPrefs.setLastSearches(
                                MelteToPrefs.userSecureData?.userId,
                                newLastProductSearched.toHashSet()
                            )
                        }
                    }
                    // With pageSize 20, a page of 20 items leaves more to load, while a page of 13
                    // marks the end.
                    if (products.size < pageSize) {
                        allItemIsLoaded = true
                    }
                    // Pages are appended in order, so the list grows with each getNextPart call.
                    searchDataState.recognizeProductList.addAll(products)
                    searchDataStateLiveData.postValue(DataState.data(data = searchDataState))
                }
                isLoading = false
                showProgressLiveData.postValue(false)
            } catch (cancelationException: CancellationException) {
                // the job was cancelled, nothing to report
            } catch (ex: Exception) {
                // Any other failure is reported, progress is hidden and isLoading is cleared so
                // later calls are not blocked. A cancelled job leaves isLoading to the search that
                // replaced it.
                CrushAnalytics.onExceptonCatched("get-store-products", ex)
                showProgressLiveData.postValue(false)
                isLoading = false
            }
        }
    }

    /**
     * Only cart products that have an id, are not free and have no modification go into the map; a
     * null cart leaves it empty.
     */
    fun setCardData(cartInfo: CartInfo?) {
        cardProductsMap.clear()
        cartInfo?.temporaryProducts?.forEach {
            it.id?.let { productId ->
                if (!it.isFree && it.modification == null) {
                    cardProductsMap.put(productId, it)
                }
            }
        }
        changeData()
    }

    private fun changeData() {
        updateCartProduct()
    }


//Suggestions


    fun onSearchSuggesstionDelete(text: String) {
        // The stored terms are copied into a mutable list, the text is removed from both that list
        // and the currently shown set, and the result is saved back.
        val lastSearches = mutableListOf<String>()
        lastSearches.addAll(
            MelteToPrefs.getLastSearches(MelteToPrefs.userSecureData?.userId)
                ?.toList() ?: listOf()
        )
        lastSearches.remove(text)

        searchDataState.currentLastSearches?.remove(text)
        MelteToPrefs.setLastSearches(
            MelteToPrefs.userSecureData?.userId, lastSearches.toHashSet()
        )

        searchDataStateLiveData.postValue(DataState.data(data = searchDataState))
    }

    fun getSearchSuggestions(text: String?){
        val lastSearches =
            MelteToPrefs.getLastSearches(MelteToPrefs.userSecureData?.userId)
        // Empty or null text shows every stored term; otherwise only terms containing the text are
        // kept.
        if (text.isNullOrEmpty()) {
            searchDataState.currentLastSearches = lastSearches?.toHashSet()
            searchDataStateLiveData.postValue(DataState.data(data = searchDataState))
        } else {
            val filtered = lastSearches?.filter {
                // contains is case-sensitive here, and at most the first 20 matches are kept.
                it.contains(text)
            }?.take(20)
            searchDataState.currentLastSearches = filtered?.toHashSet()
            searchDataStateLiveData.postValue(DataState.data(data = searchDataState))
        }
        return
    }

    val departmentListLiveData = MutableLiveData<ArrayList<CategoryDepartmentModel>>()
    var departmentList = arrayListOf<CategoryDepartmentModel>()

    fun setCategoryDepartmentData(loadedDepartmentsList: ArrayList<CategoryDepartmentModel>) {
        // The passed list becomes the working list, so later selection changes modify the caller's
        // list too.
        departmentList = loadedDepartmentsList
        departmentListLiveData.postValue(loadedDepartmentsList)
    }

    fun onDepartmentItemClicked(item: CategoryDepartmentModel) {
        // Single selection: every entry is cleared before the clicked item is marked, even if that
        // item is not in the list.
        departmentList.forEach {
            it.isSelected = false
        }
        item.isSelected = true
        departmentListLiveData.postValue(departmentList)
    }

    fun updateCartProduct() {
        // Reposts the unchanged state object so observers read it again after a cart change.
        searchDataStateLiveData.postValue(DataState.data(data = searchDataState))
    }
}
