/*
 * Row view for one filter category. It shows the title and marks the selected category with the
 * app's base colour behind it.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemFilterCategoryViewHolder(
    private val parent: ViewGroup
) : BaseViewHolder<ItemFilterCategory>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_search_department, parent, false)
) {

    private val itemLayout = itemView.findViewById<View>(R.id.item_search_layout)
    private val titleTextView = itemView.findViewById<TextView>(R.id.item_search_text_view);

    override fun bind(item: ItemFilterCategory) {
        // Both branches set a colour. A recycled row that was selected before then loses its
        // highlight when it shows an unselected item.
        if(item.isSelected){
            itemLayout.setBackgroundColor( itemView.context.resources.getColor(R.color.app_base_color))
        }
        else{
            itemLayout.setBackgroundColor( itemView.context.resources.getColor(R.color.transparent))
        }
        // The title is set on every bind, so a reused row never shows the previous category's
        // text.
        titleTextView.text = item.title
    }

}
