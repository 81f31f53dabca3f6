/*
 * Builds AlertDialogs without showing them, so the caller must call show. The first variant takes
 * an optional title and message and has one positive button, and it cannot be cancelled. The
 * second needs a title and message and adds a negative button.
 */
package com.galtadex.melteto.presentation.utility

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object DialogUtility {

    fun createAlert(
        context: Context,
        title: String? = null,
        message: String? = null,
        positiveDialogText: String,
        positiveDialogListener: DialogInterface.OnClickListener
    ): AlertDialog {
        val builder = AlertDialog.Builder(context)
        title?.let { builder.setTitle(it) }
        message?.let { builder.setMessage(it) }
        // Back and outside taps cannot dismiss this dialog, so only the positive button closes it.
        builder.setCancelable(false)
        builder.setPositiveButton(
            positiveDialogText,
            positiveDialogListener
        )
        return builder.create()
    }

    fun createAlert(
        context: Context,
        title: String,
        message: String,
        positiveDialogText: String,
        positiveDialogListener: DialogInterface.OnClickListener,
        negativeDialogText: String,
        negativeDialogListener: DialogInterface.OnClickListener
    ): AlertDialog {
        // This variant does not call setCancelable, so the builder's default cancel behavior
        // applies.
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                positiveDialogText,
                positiveDialogListener
            )
            .setNegativeButton(
                negativeDialogText,
                negativeDialogListener
            ).create()
    }
}
