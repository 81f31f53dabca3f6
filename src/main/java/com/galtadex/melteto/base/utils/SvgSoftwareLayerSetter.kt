/*
 * A Glide listener for picture loads into an ImageView. When the picture is ready, it switches the
 * view to a software layer, and when loading fails, it switches back to no layer. Both callbacks
 * return false, so Glide still shows the result or the error on the target as usual.
 */
package com.galtadex.melteto.base.utils

import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {
    override fun onLoadFailed(e: GlideException?,model: Any?,target: Target<PictureDrawable>,isFirstResource:Boolean): Boolean {
        // Drop back to no special layer when loading fails
        val view = (target as ImageViewTarget<*>).view
        val imageView = (view as ImageView)
        imageView.setLayerType(ImageView.LAYER_TYPE_NONE, null)
        // Returning false leaves the failure handling, such as showing an error drawable, to Glide
        // and the target.
        return false
    }

    override fun onResourceReady(resource: PictureDrawable,model: Any,target: Target<PictureDrawable>,dataSource: DataSource,isFirstResource:Boolean): Boolean {
        // Draw the loaded picture on a software layer
        val view = (target as ImageViewTarget<*>).view
        val imageView = (view as ImageView)
        imageView.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
