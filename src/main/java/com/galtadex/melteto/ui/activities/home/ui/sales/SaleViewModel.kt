/*
 * Loads a store's sale categories for a chosen mode into an in-memory list and publishes copies of
 * it to the UI through a single LiveData of DataState. setData must run first, since it fills the
 * category rows that getProducts later fills with products by category id. listenCartChanges keeps
 * the published list refreshed while the cart changes, and setCardData rebuilds a map of cart
 * products keyed by id. Network failures become error states or analytics reports.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.custom_view.ProductEtalon
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.data.DataState
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SaleViewModel constructor(
    private val repository: StoreHomeRepository
) : ViewModel() {
    /**
     * Rebuilt from scratch on every cart info change, keyed by product id.
     */
    private val cartProducts = hashMapOf<String, RecognizeProductModel>()
    val toolbarTitleLiveData = MutableLiveData<String>()
    private val dataState = MutableLiveData<DataState<ArrayList<Any>>>()
    /**
     * Every publish sends ArrayList(dataList), so observers get a snapshot rather than this
     * mutable list.
     */
    private val dataList = ArrayList<ItemSale>()
    var storeId: String? = null
    var mode: String? = null

    /**
     * The collector runs in viewModelScope and stops when the ViewModel is cleared; each call
     * starts another collector.
     */
    fun listenCartChanges(){
        viewModelScope.launch {
            CartRepository.listenChanges().collect { cartEvent ->
                when(cartEvent){
                    is CartEvent.ProductNotRemoved -> {
                        updateData()
                    }
                    is CartEvent.ProductNotAdded -> {
                        updateData()
                    }
                    is CartEvent.CartInfoChanged -> {
                        setCardData(cartEvent.cartInfo)
                    }
                    is CartEvent.RequiredUpdateData -> {
                        updateData()
                    }
                }
            }
        }
    }


    fun setData(selectedMode: String, storeModel: StoreModel) {
        // Reloads unless the store id (null counts as ""), the mode and a non-empty list all
        // match, so the same store and mode with an empty list still refetches.
        if (!(storeId == (storeModel.id ?: "") && mode == selectedMode && dataList.isNotEmpty())){
            storeId = storeModel.id ?:""
            mode = selectedMode
            getData(storeModel.id ?: "", selectedMode)
        }
    }

    fun setToolbarTitle(title: String?) {
        title?.let {
            // postValue lets this be called off the main thread; a null title posts nothing.
            toolbarTitleLiveData.postValue(it)
        }
    }

    fun subscribeToDataState(): MutableLiveData<DataState<ArrayList<Any>>> {
        return dataState
    }

    private fun getData(storeId:String,modeStr: String) {
        viewModelScope.launch {
            // Loading is posted first and is then replaced by either data or an error.
            dataState.postValue(DataState.loading(true))
            try {
                val data =
                    repository.getCategoriesByProductTitle(storeId,modeStr)
                if(data.data != null){
                    // Cleared only after a non-null response, so a failed request leaves the
                    // previous categories in place.
                    dataList.clear()
                    data.data?.forEach {

                        // Missing id, department or title become empty strings, and each row
                        // carries the mode and store it was loaded for.
                        dataList.add(
                            ItemSale(
                            it.id ?: "",
                            it.departmentId ?: "",
                            it.title ?: "",
                            null,
                            false,
                            false,
                            1,
                            availableMode = modeStr,
                            storeId = storeId
                        ))
                    }
                    dataState.postValue(DataState.data(data = ArrayList(dataList)))
                } else {
                    // A null message yields an error with an empty string.
                    dataState.postValue(DataState.error(data.message ?: ""))
                }
            }catch (ex:Exception){
                dataState.postValue(DataState.error(ex.toString()))
                CrushAnalytics.onExceptonCatched("get-categories-by-product-title",ex)
            }
        }
    }

    suspend fun sortList(){
        withContext(Dispatchers.Default){

        }
    }

    fun getProducts(storeId: String, categoryId: String, departmentId: String, mode:String) {
        viewModelScope.launch {
            try {
                // On null data the coroutine returns without posting anything.
                val data = repository.getProducts(
                    storeId,departmentId,
                    null,1,
                    null,null,
                    25,categoryId,1,mode)
                if (
                    data.data == null
                ) {
                    return@launch
                }
                // Each matching row gets its own copy of the same product list. For a weighted
                // product sold by piece, a quantity of 1.2 with approxWeight "0.5" gives 1.2 / 0.5
                // = 2.4, and scale 0 with DOWN rounding makes that 2. A missing or unparsable
                // weight divides by 1.
                dataList.filter { it.categoryID == categoryId }.forEach {
                    (data.data as List<RecognizeProductModel>).map { product ->
                        // Weighted products sold by piece get their cart quantity converted by the approximate weight
                        product.quantityInCart = if (
                            product.isWeight() && product.getSelectedEtalon() is ProductEtalon.Each
                        ) {
                            (product.quantityInCart ?: BigDecimal.ZERO).divide(
                                product.settings?.approxWeight?.toBigDecimalOrNull() ?: BigDecimal(1),
                                0, RoundingMode.DOWN
                            )
                        } else {
                            product.quantityInCart
                        }
                    }
                    it.productList = ArrayList(data.data as List<RecognizeProductModel>)

                }

                // Posted even when no category row matched categoryId.
                dataState.postValue(DataState.data(data = ArrayList(dataList)))
            }catch (e:Exception){
                // Only reported to analytics; dataState is left unchanged.
                CrushAnalytics.onExceptonCatched("get-store-products", e)
            }
        }
    }

    fun setCardData(cartInfo: CartInfo?) {
        // Cleared first so products that left the cart drop out; a null cartInfo leaves the map
        // empty.
        cartProducts.clear()
        cartInfo?.temporaryProducts?.forEach {
            // Only products with an id that are neither free nor modified are kept.
            if (it.id != null && !it.isFree && it.modification == null) {
                cartProducts[it.id!!] = it
            }
        }

        updateData()
    }

    fun updateData() {
        updateProductData()
    }

    fun updateProductData() {
        // Republishes the current rows without fetching anything.
        dataState.postValue(DataState.data(data = ArrayList(dataList)))
    }
}
