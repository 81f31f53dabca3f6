/*
 * View holder for the single button row that asks to change the delivery location. It inflates
 * item_button, gives the button a gradient background and forwards clicks to
 * StoreItemAdapter.EventListener.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemButtonViewHolder(
    parent: ViewGroup,
    val listener: StoreItemAdapter.EventListener
) : BaseViewHolder<String>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_button, parent, false)
) {

    /**
     * Looked up once per holder and reused on every bind.
     */
    val changeLocationButton = itemView.findViewById<View>(R.id.store_list_change_location_button)

    override fun bind(item: String) {
        // The gradient comes from DynamicResources each time the row is bound.
        changeLocationButton?.background = DynamicResources.getGradientDrawable(
            R.drawable.bg_button,
            itemView.context
        )
        // Clicks go to the fragment's listener, which opens the location picker.
        changeLocationButton.setOnClickListener {
            listener.onChangeLocationButtonClicked()
        }
    }
}
