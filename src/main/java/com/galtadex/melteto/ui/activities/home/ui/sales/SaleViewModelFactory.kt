/*
 * Creates a SaleViewModel over a fresh StoreHomeRepository and RemoteStoreDataSource on every
 * call; the requested class is not checked and the cast is unchecked.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.presentation.store_home.data.RemoteStoreDataSource

class SaleViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SaleViewModel(StoreHomeRepository(RemoteStoreDataSource())) as T
}
