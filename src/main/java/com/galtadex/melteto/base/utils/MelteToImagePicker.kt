package com.galtadex.melteto.base.utils

import android.app.Activity
import com.mvc.imagepicker.ImagePicker

/**
 * Opens the image chooser; the result comes back to the activity's onActivityResult, where
 * ImagePicker.getImagePathFromResult reads it.
 */
object MelteToImagePicker {

    fun pickImage(activity: Activity, title: String) {
        ImagePicker.pickImage(activity, title)
    }
}
