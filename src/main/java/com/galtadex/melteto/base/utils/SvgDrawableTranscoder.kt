/*
 * A Glide transcoder that turns a parsed SVG document into a bitmap-backed SvgDrawable. If the
 * document has no usable size, it returns a 1x1 blank bitmap. Otherwise it draws the SVG onto a
 * new bitmap, scaled down so that neither side is longer than the display's longest side. The
 * drawable takes its resources from the application instance, which may be null.
 */
package com.galtadex.melteto.base.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import com.galtadex.melteto.MelteToApplication

class SvgDrawableTranscoder : ResourceTranscoder<SVG, SvgDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<SvgDrawable> {
        val svg = toTranscode.get()

        val width = svg.documentWidth
        val height = svg.documentHeight

        if (width < 0 || height < 0) {
            // Bitmaps must be at least 1x1, so an unsized document gets a minimal placeholder
            val svgSoftSoftwareDrawable = SvgDrawable(
                MelteToApplication.instance?.resources,
                Bitmap.createBitmap(1,1,Bitmap.Config.ARGB_8888)
            )

            return SimpleResource<SvgDrawable>(svgSoftSoftwareDrawable)
        } else {
            // Documents larger than the display are scaled down to fit its longest side
            val maxSide = Resources.getSystem().displayMetrics
                .let { maxOf(it.widthPixels, it.heightPixels) }
                .coerceAtLeast(1)
                .toFloat()
            // Scale is never above 1, so small documents keep their size. With a 1080x2400
            // display, maxSide is 2400, and a 4800x1200 document gets scale min(1, 0.5, 2) = 0.5,
            // which gives a 2400x600 bitmap.
            val scale = minOf(1f, maxSide / width, maxSide / height)
            // The lower bound keeps the bitmap at least 1 pixel wide even when scaling truncates a
            // tiny width, such as 0.4, to 0.
            val bitmapWidth = (width * scale).toInt().coerceIn(1, maxSide.toInt())
            val bitmapHeight = (height * scale).toInt().coerceIn(1, maxSide.toInt())
            val svgSoftSoftwareDrawable = SvgDrawable(
                MelteToApplication.instance?.resources,
                Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888).apply {

                    val canvas = Canvas()
                    canvas.setBitmap(this)
                    // The canvas is scaled by the same factor as the bitmap, so the document's
                    // coordinates fit inside the smaller bitmap.
                    canvas.scale(scale, scale)
                    svg.renderToCanvas(canvas)

                }
            )
            return SimpleResource<SvgDrawable>(svgSoftSoftwareDrawable)
        }

    }
}
