package com.galtadex.melteto.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/**
 * List adapter with several row types: isForType gives each position a type, and the inflate and
 * bindActions maps give the binding and the bind action for that type.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseMultiTypeListAdapter<T : Any, VB : ViewBinding>(
    callback: DiffUtil.ItemCallback<in T>
) : ListAdapter<T, BaseViewHolder<VB, T>>(callback as DiffUtil.ItemCallback<T>) {

    /**
     * Lazy, so bindActions runs once, at the first bind, and not during construction before the
     * subclass's fields are set.
     */
    private val actions by lazy { bindActions() }

    abstract fun isForType(position: Int): Int
    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Map<Int, VB>
    abstract fun bindActions(): Map<Int, (holder: BaseViewHolder<VB, T>, model: T) -> Unit>

    override fun getItemViewType(position: Int): Int = isForType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> {
        // Every type's binding is inflated and only the one for viewType is kept. getValue throws
        // if isForType returns a type with no binding.
        val binding = inflate(LayoutInflater.from(parent.context), parent, false).getValue(viewType)
        return object : BaseViewHolder<VB, T>(binding) {
            override fun bind(data: T) {
                // A type with no action leaves the row unbound.
                actions[viewType]?.invoke(this, data)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB, T>, position: Int) {
        holder.bind(getItem(position))
    }
}
