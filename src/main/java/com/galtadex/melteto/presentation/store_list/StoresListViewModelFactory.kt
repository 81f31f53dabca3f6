/*
 * Hands ViewModelProvider a new StoresListViewModel whatever class is asked for; the cast is
 * unchecked.
 */
package com.galtadex.melteto.presentation.store_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoresListViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = StoresListViewModel() as T
}
