/*
 * Renders a department row with its title, using the base colour as the background when the item
 * is selected and a transparent one otherwise.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.stores.model.CategoryDepartmentModel

class ItemCategoryDepartmentViewHolder(private val parent: ViewGroup) :
    BaseViewHolder<CategoryDepartmentModel>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_department, parent, false)
    ) {
    private val layout: View = itemView.findViewById(R.id.item_search_layout)
    private val titleTextView: TextView = itemView.findViewById(R.id.item_search_text_view)

    override fun bind(item: CategoryDepartmentModel) {
        // Both branches set the background, so a recycled row never keeps the highlight of the
        // item it showed before.
        if (item.isSelected) {
            layout.setBackgroundColor(itemView.context.resources.getColor(R.color.app_base_color))
        } else {
            layout.setBackgroundColor(itemView.context.resources.getColor(R.color.transparent))
        }
        titleTextView.text = item.title
    }
}
