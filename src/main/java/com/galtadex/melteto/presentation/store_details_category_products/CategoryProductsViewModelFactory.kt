/*
 * Creates a CategoryProductsViewModel on each call, backed by a fresh StoreHomeRepository over a
 * new RemoteStoreDataSource; the requested class is ignored and the cast is unchecked.
 */
package com.galtadex.melteto.presentation.store_details_category_products

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.presentation.store_home.data.RemoteStoreDataSource

class CategoryProductsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryProductsViewModel(StoreHomeRepository(RemoteStoreDataSource())) as T
}
