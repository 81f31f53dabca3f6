package com.galtadex.melteto.ui.adapters.loadingItemViewHolder

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter

/**
 * Adapter that displays a loading spinner when state = LoadState.Loading, and an error when state = LoadState.Error.
 */
class PostsLoadStateAdapter<T : PagingDataAdapter<*, *>>(private val adapter: T) :
    LoadStateAdapter<NetworkStateItemViewHolder>() {
    override fun onBindViewHolder(holder: NetworkStateItemViewHolder, loadState: LoadState) {
        holder.bindTo(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): NetworkStateItemViewHolder {
        // Retry is forwarded to the paging adapter, which repeats the failed load.
        return NetworkStateItemViewHolder(parent) { adapter.retry() }
    }
}
