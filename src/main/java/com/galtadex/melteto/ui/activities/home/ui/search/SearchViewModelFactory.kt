/*
 * Creates a SearchViewModel over a fresh StoreHomeRepository and RemoteStoreDataSource on every
 * call; the requested class is not checked and the cast is unchecked.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.presentation.store_home.data.RemoteStoreDataSource

class SearchViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchViewModel(StoreHomeRepository(RemoteStoreDataSource())) as T
}
