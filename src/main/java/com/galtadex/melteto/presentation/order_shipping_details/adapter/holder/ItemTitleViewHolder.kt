/*
 * Shows a plain section heading. The holder inflates item_title without attaching it to the parent
 * and finds its text view once, and bind writes the given string into it.
 */
package com.galtadex.melteto.presentation.order_shipping_details.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemTitleViewHolder (private val parent: ViewGroup): BaseViewHolder<String>(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_title, parent, false
    )
){

    private val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)

    override fun bind(item: String) {
        titleTextView.text = item
    }
}
