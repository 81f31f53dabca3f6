/*
 * Loads a slide's image into an ImageView through Glide as a bitmap, with no disk caching. When an
 * adapter is given, the first bitmap that arrives for a slide index is checked on an IO coroutine.
 * That check sets the slide's text and shadow colors to white or black, and then the adapter is
 * asked to refresh.
 */
@file:JvmName("BannerAdapterKt")

package com.galtadex.melteto.stores.view.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.handleBitmap
import com.galtadex.melteto.stores.model.Slide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * With requireAll = false, a layout can set any subset of the three attributes, and missing ones
 * take the defaults below.
 */
@BindingAdapter(
    value = ["slide", "isTablet", "adapter"],
    requireAll = false
)
fun ImageView.setSlideImage(
    slide: Slide? = null,
    isTablet: Boolean = false,
    adapter: BannerAdapter? = null
) {
    if (slide == null) {
        return
    }
    // Tablets prefer the large image and other devices the small one, and each falls back to the
    // other.
    val url =
        if (isTablet == true) slide.images?.large ?: slide.images?.small else slide.images?.small ?: slide.images?.large
    Glide
        .with(this)
        .asBitmap()
        .listener(object: RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false here and below leaves Glide's own handling in place, so the
                // bitmap is still set into the view.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                if (adapter != null && adapter.textColorReady.containsKey(slide.index) == false && resource is Bitmap) {
                    GlobalScope.launch(Dispatchers.IO) {
                        val isDarkBitmap = handleBitmap(resource)
                        // White is chosen when handleBitmap returns true, black otherwise.
                        if (isDarkBitmap) {
                            slide.textColor = Color.WHITE
                            slide.shadowColor = Color.WHITE
                        } else {
                            slide.textColor = Color.BLACK
                            slide.shadowColor = Color.BLACK
                        }
                        adapter.updateLayout()
                    }
                    // Marked before the coroutine finishes, so later binds of the same index start
                    // no second check.
                    adapter.textColorReady[slide.index] = true
                }
                return false
            }
        })
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .load(Helper.getUrlWithHeaders(url))
        .into(this)
}
