/*
 * Shows a placeholder for product content that is still loading. It inflates the same shimmer
 * layout as the other placeholder holders and starts the animation on bind.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemShimmerProduct

class ItemShimmerProductViewHolder(private val parent: ViewGroup) :
    BaseViewHolder<ItemShimmerProduct>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_shimmer_department_products, parent, false)
    ) {

    private val shimmerLayout =
        itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutFacebook)

    override fun bind(item: ItemShimmerProduct) {
        // The bound item is not read; each bind only starts the shimmer.
        shimmerLayout.startShimmer()
    }

}
