/*
 * A BitmapDrawable subtype that the SVG transcoder returns for rendered documents.
 */
package com.galtadex.melteto.base.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

class SvgDrawable(res: Resources?,bitmap:Bitmap) :BitmapDrawable(res,bitmap) {
}
