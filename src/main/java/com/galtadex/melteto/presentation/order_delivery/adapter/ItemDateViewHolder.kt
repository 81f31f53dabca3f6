/*
 * Renders one delivery day as a tappable card. bind picks the background and text colours from the
 * selected flag, and shows the localized "today" string in place of the title when isToday is set.
 * The click listener is reassigned on every bind, so a recycled view reports the item it currently
 * shows to DateAdapter's listener.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_delivery.ItemDate
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemDateViewHolder(
    parent: ViewGroup,
    val listener: DateAdapter.EventListener
) : BaseViewHolder<ItemDate>(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_date,
        parent,
        false
    )
) {

    private val textViewTitle: TextView = itemView.findViewById(R.id.item_date_title_text_View)
    private val textViewDescription: TextView =
        itemView.findViewById(R.id.item_date_description_text_View)
    private val layoutBackground: View = itemView.findViewById(R.id.item_date_title_layout)

    override fun bind(item: ItemDate) {
        // Set again on every bind because holders are recycled; a listener captured only once
        // would report a stale item.
        itemView.setOnClickListener {
            listener.onDateItemClicked(item)
        }
        // Both branches set the background and both text colours, so a recycled view never keeps
        // the previous item's styling.
        if (item.isSelected) {
            layoutBackground.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_date_selected)
            textViewTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.white
                )
            )

            textViewDescription.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.white
                )
            )

        } else {
            layoutBackground.background =
                ContextCompat.getDrawable(itemView.context, R.drawable.bg_date_unselected)
            textViewTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorPrimary
                )
            )

            textViewDescription.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorPrimary
                )
            )
        }

        textViewDescription.text = item.description

        // For today the stored title is ignored, while the description still comes from the item.
        if (item.isToday) {
            textViewTitle.text = itemView.context.getString(R.string.today)
        } else {
            textViewTitle.text = item.title
        }
    }
}
