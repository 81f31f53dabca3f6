/*
 * Fills one row of the store list from a StoreModel: the delivery, pickup and shipping badges, the
 * distance, the title and the logo. The adapter calls bind for each position it shows, and rows
 * are reused, so each field is set on both branches. Otherwise a reused row would keep the
 * previous store's badges, distance or image. The distance is divided by 1000, rounded to two
 * places and passed through the locale unit helpers. The logo is a bundled drawable for some store
 * and partner ids, otherwise a remote URL from Helper.getUrlWithHeaders.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.scaleToLocaleKmOrMiles
import com.galtadex.melteto.base.utils.toLocalizedMeasureUnits
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.stores.model.StoreModel

import java.math.RoundingMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The adapter passes the application context as context. That context is used only for
 * scaleToLocaleKmOrMiles; every other lookup uses itemView.context.
 */
class ItemStoreViewHolder(parent: ViewGroup, val context:Context) :
    BaseViewHolder<StoreModel>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_store_list,
            parent, false
        )
    ) {
    private val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)
    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    /**
     * Internal rather than private, so other code in the same module can reach it.
     */
    internal val distanceTextView = itemView.findViewById<TextView>(R.id.distanceTextView)
    private val viewDeliveryAvailable =
        itemView.findViewById<View>(R.id.item_store_delivery_available_layout)
    private val viewPickupAvailable = itemView.findViewById<View>(R.id.item_pickup_available_layout)
    private val viewShippingAvailable = itemView.findViewById<View>(R.id.item_shipping_available_layout)

    override fun bind(item: StoreModel) {
        // The category strings come from resources; the mapping below reads indexes 0 to 4 from
        // this array.
        val categories:Array<String>? =itemView.context?.resources?.getStringArray(R.array.categories_item)

        // A badge shows only when availableModes contains that mode's value; a null list hides all
        // three badges.
        viewDeliveryAvailable.visibility =
            if (item.availableModes?.contains(StoreMode.Delivery.value) == true) VISIBLE else GONE

        viewPickupAvailable.visibility =
            if (item.availableModes?.contains(StoreMode.Pickup.value) == true) VISIBLE else GONE

        viewShippingAvailable.visibility =
            if (item.availableModes?.contains(StoreMode.Shipping.value) == true) VISIBLE else GONE


        if (item.distance!=null){
            CoroutineScope(Dispatchers.Main).launch {
                // Going through toString builds the BigDecimal from the printed digits of the
                // quotient. HALF_DOWN then rounds ties downward: 1.235 becomes 1.23, while 1.236
                // becomes 1.24.
                val distance = item.distance!!.div(1000).toString().toBigDecimal().setScale(2, RoundingMode.HALF_DOWN)

                distanceTextView.visibility = VISIBLE
                distanceTextView.text = distance.toLocalizedMeasureUnits(itemView.context).scaleToLocaleKmOrMiles(context)
            }
        }else{
            distanceTextView.visibility = GONE
        }

        titleTextView.text = item.title


        // Maps the type title to a category index. "Gourmet" and "Gourme" share index 4, and a
        // null type or title falls to the else branch.
        when (item.type?.title ?: "") {
            "Grocery" -> {
                 categories?.get(0)
            }
            "Deli" -> {
                 categories?.get(1)
            }
            "Bakery" -> {
                 categories?.get(2)
            }
            "Liquor" -> {
                 categories?.get(3)
            }
            "Gourmet",
            "Gourme" -> {
                 categories?.get(4)
            }
            else ->
                ""
        }

        // With a null status the pending request is cleared, so a reused row shows no earlier
        // store's logo.
        if (item.status != null) {
            Glide.with(itemView.context)
                .load(
                    // certain stores and partners use a bundled logo instead of the remote one
                    if (item.id=="327" || item.id=="328") {
                        R.drawable.logo_coopportunity_temp
                    }else if (item.partner?.id=="60836"){
                        // Picks the bundled logo from the configured STORES_TO_SHOW value. Any
                        // value other than the two listed gets the same drawable as the first
                        // case.
                        ConfigResourcesManager.STORES_TO_SHOW.run {
                            when (this) {
                                "seafoodcity" -> R.drawable.seafood_temp
                                "grillcity" -> R.drawable.grillcity_logo
                                else -> R.drawable.seafood_temp
                            }
                        }

                    }else if (item.partner?.id=="79637"){
                        ConfigResourcesManager.STORES_TO_SHOW.run {
                            when (this) {
                                "seafoodcity" -> R.drawable.seafood_temp
                                "grillcity" -> R.drawable.grillcity_logo
                                else -> R.drawable.seafood_temp
                            }
                        }

                    } else {
                        // mobileListLogo wins unless it is null or empty; in that case the plain
                        // logo is used.
                        Helper.getUrlWithHeaders(
                            if (item.mobileListLogo.isNullOrEmpty())
                                item.logo
                            else item.mobileListLogo
                        )
                    }
                )
                .placeholder(R.mipmap.img_store_place_holder)
                .error(R.mipmap.img_store_place_holder)
                .fallback(R.mipmap.img_store_place_holder)
                .into(imageView)
        } else {
            Glide.with(itemView.context).clear(imageView)
        }

    }
}
