/*
 * Renders one Paging LoadState as a footer or header row. A spinner shows while loading, and a
 * retry button shows on error. The error text shows only when the error carries a non-blank
 * message. Retry taps go to the callback the owner supplies, which PostsLoadStateAdapter wires to
 * the paging adapter's retry().
 */
package com.galtadex.melteto.ui.adapters.loadingItemViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.databinding.NetworkStateItemBinding

/**
 * A view Holder that can display a loading or have click action.
 * It is used to show the network state of paging.
 */
class NetworkStateItemViewHolder(parent: ViewGroup, private val retryCallback: () -> Unit) :
    RecyclerView.ViewHolder(
        NetworkStateItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).root)
{
    /**
     * Binds to the view already inflated and passed to the super constructor, rather than
     * inflating a second one.
     */
    private val binding = NetworkStateItemBinding.bind(itemView)
    private val progressBar: ProgressBar = binding.progressBar
    /**
     * The click listener is attached once, at construction, so rebinding to new states never
     * stacks listeners.
     */
    private val retry: Button = binding.retryButton.also {
        it.setOnClickListener { retryCallback() }
    }
    private val errorMsg: TextView = binding.errorMsg
    fun bindTo(loadState: LoadState) {
        progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        retry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        // The message is null for any state other than Error, which keeps the text hidden and
        // empty.
        val errorMessage = (loadState as? LoadState.Error)?.error?.message
        errorMsg.visibility = if (!errorMessage.isNullOrBlank()) View.VISIBLE else View.GONE
        errorMsg.text = errorMessage
    }

}
