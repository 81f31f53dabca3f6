/*
 * Shows one banner slide: its title and text in the slide's text colour, and its image loaded with
 * Glide and cropped to a circle.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.stores.model.Slide

class ItemBannerViewHolder(private val parent: ViewGroup) :
    BaseViewHolder<Slide>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
    ) {
    private val imageView: ImageView = itemView.findViewById(R.id.item_banner_image_view)
    private val textViewTitle: TextView = itemView.findViewById(R.id.item_banner_title_text_view)
    private val textViewDescription: TextView =
        itemView.findViewById(R.id.item_banner_description_text_view)
    /**
     * Defaults to false, so it must be set before bind for the tablet image choice to apply.
     */
    var isTablet = false

    override fun bind(item: Slide) {
        // A tablet prefers the large image and falls back to the small one; otherwise the small
        // image comes first and the large one is the fallback.
        val imageUrl =
            if (isTablet) item.images?.large ?: item.images?.small else item.images?.small
                ?: item.images?.large

        textViewTitle.text = item.title
        textViewTitle.setTextColor(item.textColor)
        textViewDescription.text = item.text
        textViewDescription.setTextColor(item.textColor)
        Glide.with(itemView.context)
            .load(imageUrl)
            .circleCrop()
            .into(imageView)
    }
}
