/*
 * Renders one shipping rate option from an ItemShippingRate. The constructor inflates
 * item_available_shipping without attaching it to the parent and looks up the child views once.
 * bind then switches the row background and the indicator image between the selected and
 * unselected drawables according to isSelected. It also writes the rate's estimated delivery
 * period, its price with currency, and its name into the three text views.
 */
package com.galtadex.melteto.presentation.order_shipping_details.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_shipping_details.adapter.ItemShippingRate
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemAvailableShippingViewHolder (parent: ViewGroup): BaseViewHolder<ItemShippingRate>(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_available_shipping, parent, false
    )
){

    private val imageIndicator: ImageView = itemView.findViewById(R.id.item_shipping_image)
    private val addressText: TextView = itemView.findViewById(R.id.item_shipping_address_text_view)
    private val priceText: TextView = itemView.findViewById(R.id.item_shipping_price_text_view)
    private val priceDescriptionText: TextView = itemView.findViewById(R.id.item_shipping_price_description_view)
    private val layoutBackground: View = itemView.findViewById(R.id.layout)

    override fun bind(item: ItemShippingRate) {
        // Both branches set both drawables, so a recycled holder never keeps the selection look of
        // the row it showed before.
        if(item.isSelected){
            layoutBackground.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_shipping_selected)
            imageIndicator.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.img_item_shipping_selected))
        }
        else{
            layoutBackground.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_shipping_unselected)
            imageIndicator.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.img_item_shipping_unselected))
        }

        addressText.text = item.item.estimatedDeliveryPeriod
        // Price and currency are joined with one space, so a price of 5 with currency USD shows as
        // "5 USD".
        priceText.text = "${item.item.price} ${item.item.currency}"
        priceDescriptionText.text = item.item.name
    }
}
