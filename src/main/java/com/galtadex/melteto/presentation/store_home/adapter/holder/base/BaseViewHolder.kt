package com.galtadex.melteto.presentation.store_home.adapter.holder.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder for the store home lists; the adapter picks the holder by view type and calls bind
 * with the matching item.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs again when a holder is recycled, so set every view, not only changed ones.
     */
    abstract fun bind(item: T)
}
