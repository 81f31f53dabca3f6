/*
 * Supplies a placeholder view holder that inflates the item_null layout and never changes what it
 * shows.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.R

class NullViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_null, parent, false)
) {

    /**
     * Accepts any item and leaves the view untouched.
     */
    override fun bind(item: Any) {
    }
}
