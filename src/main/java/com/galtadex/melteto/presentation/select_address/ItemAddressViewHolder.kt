/*
 * Shows one address row in the picker list. It inflates the item layout, renders the line text and
 * selected state of an ItemAddress, and forwards taps to the adapter's listener, which decides
 * what selection means.
 */
package com.galtadex.melteto.presentation.select_address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtadex.melteto.R
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemAddressViewHolder(
    parent: ViewGroup,
    val listener: AddressItemAdapter.EventListener
) : BaseViewHolder<ItemAddress>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
) {
    private val textView: TextView = itemView.findViewById(R.id.item_address_line_text_view)
    private val layoutBackground: View = itemView.findViewById(R.id.item_address_background_layout)
    private val imageViewSelected: ImageView = itemView.findViewById(R.id.item_address_selected_image_view)

    override fun bind(item: ItemAddress) {
        textView.text = item.addressLine

        // Both branches set the background and the icon because a recycled holder keeps the look
        // of the row it showed before.
        if (item.isSelected) {
            layoutBackground.background = ContextCompat.getDrawable(itemView.context, R.drawable.background_address_selected)
            imageViewSelected.visibility = View.VISIBLE
        } else {
            layoutBackground.background = ContextCompat.getDrawable(itemView.context, R.color.white)
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift
            // between states.
            imageViewSelected.visibility = View.INVISIBLE
        }

        // Set again on every bind so a tap reports the item currently shown, not one from an
        // earlier binding.
        itemView.setOnClickListener {
            listener.onAddressSelected(item)
        }
    }
}
