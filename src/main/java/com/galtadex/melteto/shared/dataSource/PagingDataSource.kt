/*
 * Loads forward-only pages of products for Paging 3. It writes the page number into a request map,
 * calls the supplied suspend function and turns the result into a Page. Page numbers start at 1,
 * and the first non-empty page is also posted to the LiveData so observers get the response's
 * other fields.
 */
package com.galtadex.melteto.shared.dataSource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.galtadex.melteto.model.cartModels.FrequentlyOrderedResponseModel
import com.galtadex.melteto.stores.model.RecognizeProductModel

import java.io.IOException

class PagingDataSource(
    private val requestModel: MutableMap<String, Any?>,
    private val infoWithPaging: MutableLiveData<FrequentlyOrderedResponseModel>,
    private val methodSync: suspend (Map<String, Any?>) -> FrequentlyOrderedResponseModel?,
) : PagingSource<Int, RecognizeProductModel>() {
    /**
     * Refresh always starts from key 1, the same page number as the default first page.
     */
    override fun getRefreshKey(state: PagingState<Int, RecognizeProductModel>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecognizeProductModel> {
        return try {
            val lastItemIndex = params.key ?: 1
            if (params is LoadParams.Append || params is LoadParams.Refresh) {
                // Writes into the map passed to the constructor, so the caller's map keeps the
                // last requested page after each load.
                requestModel["params[page]"] = lastItemIndex
                val getProductResponse: FrequentlyOrderedResponseModel? = methodSync(requestModel)
                if (getProductResponse != null) {
                    // pages hold 20 items each
                    val nextPageNumber = if (getProductResponse.total <= (lastItemIndex * 20)) {
                        null
                    } else {
                        lastItemIndex + 1
                    }
                    val products = getProductResponse.products
                    // An empty first page leaves the LiveData unchanged.
                    if (lastItemIndex == 1) {
                        if (products.isNotEmpty()) {
                            infoWithPaging.postValue(getProductResponse)
                        }
                    }
                    // apply changes the response's own product objects and returns them, so Paging
                    // gets the same instances with suggestTitle set.
                    val newProduct = products.map { product ->
                        product.apply {
                            this.suggestTitle = getProductResponse.title
                            this.suggestTitle = getProductResponse.title
                        }
                    }
                    LoadResult.Page(
                        data = newProduct,
                        prevKey = null,
                        nextKey = nextPageNumber
                    )
                } else {
                    LoadResult.Error(Throwable(""))
                }
            } else {
                // Prepend loads fetch nothing and return an empty page, so no earlier pages are
                // ever loaded.
                LoadResult.Page(emptyList(), prevKey = null, nextKey = lastItemIndex)
            }
        } catch (exception: IOException) {
            // Only an IOException becomes an error result; any other exception from methodSync
            // propagates out of load.
            LoadResult.Error(exception)
        }
    }
}
