/*
 * Builds a StoreHomeViewModel over a new StoreHomeRepository and RemoteStoreDataSource for every
 * request, whatever class is asked for.
 */
package com.galtadex.melteto.presentation.store_home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.presentation.store_home.data.RemoteStoreDataSource

class StoreHomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StoreHomeViewModel(StoreHomeRepository(RemoteStoreDataSource())) as T
}
