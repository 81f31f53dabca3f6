/*
 * Pages through product image URLs, each shown in a zoomable PhotoView that Glide fills from
 * Helper.getUrlWithHeaders. instantiateItem returns the view itself as the page key. That is why
 * isViewFromObject can compare the view with the key, and why destroyItem removes that same view.
 */
package com.galtadex.melteto.stores.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.stores.view.activity.ProductPictureActivity

class ProductPicturesPagerAdapter(val context: ProductPictureActivity, val imagesList: ArrayList<String>) : PagerAdapter() {

    private var mInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The cast throws if the layout's root is not a PhotoView.
        val mainImage = mInflater?.inflate(R.layout.item_product_image, container, false) as PhotoView

        Glide.with(context)
            .load(Helper.getUrlWithHeaders(imagesList[position]))
            .into(mainImage)

        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(mainImage)
        return mainImage
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = imagesList.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (`object` as? View)?.let { container.removeView(it) }
    }
}
