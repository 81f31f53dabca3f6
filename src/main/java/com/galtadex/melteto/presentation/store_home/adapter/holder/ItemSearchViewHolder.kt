/*
 * Shows one search suggestion in a dropdown row and sends taps to the product event listener. A
 * tap on the row reports the suggestion as chosen, and a tap on the delete icon reports it for
 * removal.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemSearchViewHolder(
    parent: ViewGroup,
    val listener: ProductItemAdapter.EventListener
) : BaseViewHolder<String>(
    LayoutInflater.from(parent.context).inflate(R.layout.dropdown_menu_popup_item, parent, false)
) {
    private val text = itemView.findViewById<TextView>(R.id.text)
    private val deleteIcon = itemView.findViewById<View>(R.id.deleteIcon)

    override fun bind(item: String) {
        text.text = item
        // Both listeners are set again on each bind, so a recycled row reports its current string,
        // not the one it showed before.
        deleteIcon.setOnClickListener {
            listener.onSearchSuggesstionDelete(item)
        }
        itemView.setOnClickListener {
            listener.onSearchSuggesstionClicked(item)
        }

    }
}
