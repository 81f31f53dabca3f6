/*
 * Turns a submitted list into RecyclerView rows that all share one view binding type. Each new
 * holder gets its binding from the subclass's inflate and is an anonymous BaseViewHolder whose
 * bind calls the subclass's bindActionTo. ListAdapter decides which rows change, using the
 * ItemCallback given to the constructor, which createDiffUtil can build from two lambdas.
 */
package com.galtadex.melteto.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/**
 * List adapter with one row binding, the ListAdapter twin of BasePagingAdapter. Rows are bound
 * through bindActionTo.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseListAdapter<T : Any, VB : ViewBinding>(
    callback: DiffUtil.ItemCallback<in T>
) : ListAdapter<T, BaseViewHolder<VB, T>>(callback as DiffUtil.ItemCallback<T>) {

    abstract fun BaseViewHolder<VB, T>.bindActionTo(data: T)
    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> {
        // Passes false because RecyclerView adds the row view to the parent itself.
        val binding = inflate(LayoutInflater.from(parent.context), parent, false)
        return object : BaseViewHolder<VB, T>(binding) {
            override fun bind(data: T) {
                // Runs the adapter's extension with this holder as its receiver.
                bindActionTo(data)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB, T>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * createDiffUtil takes the contents check first and the items check second, so callers must
     * keep that order.
     */
    companion object {
        /**
         * Builds an ItemCallback from the two comparisons.
         */
        fun <T : Any> createDiffUtil(
            areContentsTheSame: (T, T) -> Boolean,
            areItemsTheSame: (T, T) -> Boolean
        ): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areItemsTheSame(oldItem, newItem)
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = areContentsTheSame(oldItem, newItem)
        }
    }
}
