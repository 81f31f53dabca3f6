/*
 * Paging adapter base that builds one anonymous view holder per item from the subclass inflate
 * function and hands binding to bindActionTo. A load-state listener registered at construction
 * turns each Paging load-state change into a RequestState sent to the given StateProcessor.
 */
package com.galtadex.melteto.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.galtadex.melteto.shared.data.networking.RequestState

abstract class BasePagingAdapter<T : Any, VB : ViewBinding>(
    processor: StateProcessor,
    callback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, BaseViewHolder<VB, T>>(
    callback
) {
    interface StateProcessor {
        fun switchState(state: RequestState)
    }

    init {
        // Branches are checked in order, so a refresh error outranks an append in progress:
        // refresh Error with append Loading reports SERVER_ERROR.
        addLoadStateListener {
            when {
                it.refresh is LoadState.Error -> {
                    processor.switchState(RequestState.SERVER_ERROR)
                }
                it.append is LoadState.Loading -> {
                    processor.switchState(RequestState.LOADING)
                }
                // Once prepend reports the end of pagination, itemCount picks EMPTY for 0 items
                // and SUCCESS otherwise.
                it.prepend.endOfPaginationReached -> {
                    if (itemCount == 0) {
                        processor.switchState(RequestState.EMPTY)
                    } else {
                        processor.switchState(RequestState.SUCCESS)
                    }
                }
                else -> {
                    // Any other combination, such as a refresh still loading, is reported as
                    // LOADING.
                    processor.switchState(RequestState.LOADING)
                }
            }
        }
    }

    abstract fun BaseViewHolder<VB, T>.bindActionTo(data: T)
    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> {
        return inflaterByType(parent)
    }


    private fun inflaterByType(parent: ViewGroup): BaseViewHolder<VB, T> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflate(inflater, parent, false)
        // bindActionTo runs with the holder as receiver, so subclasses reach its binding directly.
        return object : BaseViewHolder<VB, T>(binding) {
            override fun bind(data: T) {
                bindActionTo(data)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB, T>, position: Int) {
        val item = getItem(position)

        // getItem returns null for placeholder positions, which are left unbound.
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount) NETWORK_VIEW_TYPE else WALLPAPER_VIEW_TYPE
    }

    companion object {
        const val NETWORK_VIEW_TYPE = 5
        const val WALLPAPER_VIEW_TYPE = 6
    }
}
