/*
 * Feeds a card slider with image URLs, one page per entry, each loaded with Glide through
 * Helper.getUrlWithHeaders.
 */
package com.galtadex.melteto.stores.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.islamkhsh.CardSliderAdapter
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper

class ImageSliderAdapter (private val context: Context? ,private val images: List<String>?): CardSliderAdapter<ImageSliderAdapter.ViewHolder>() {
    /**
     * A null list gives zero pages.
     */
    override fun getItemCount(): Int = images?.size?:0

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val imageView = root.findViewById<ImageView>(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Falls back to the parent's context when none was given.
        val v = LayoutInflater.from(context ?: parent.context).inflate(R.layout.item_image_slider, parent, false)
        return ViewHolder(v)
    }

    override fun bindVH(holder: ViewHolder, position: Int) {
        // With no context, no image request is made for the page.
        context?.let {
            // The same empty-image drawable shows while loading, on failure and when the URL is
            // null.
            Glide.with(it).asBitmap().load(Helper.getUrlWithHeaders(images?.get(position)))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(holder.imageView)
        }
    }
}
