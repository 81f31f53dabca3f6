/*
 * Builds and shows the app's dialogs. The two createDialog overloads are the base: each makes a
 * titleless Dialog with a transparent window background and sizes its width through
 * getLayoutParams. Each then shows it and returns it, or returns null if anything fails. The
 * OK-button, edit-text and order edit-text builders load their layouts through createDialog, then
 * fill titles, styles and listeners, and showCustomDialog builds on the OK-button one.
 * createWrongStoreForLocation stands apart: it returns an AlertDialog that has not been shown, and
 * a stored preference can turn it off.
 */
package com.galtadex.melteto.base.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.utility.view.MoneyValueFilter

object DialogUtils {
    fun createDialog(viewResource: Int, context: Context?): Dialog? {
        // isAtLeast(STARTED) is false for INITIALIZED, CREATED and DESTROYED, so a BaseActivity in
        // any of those states gets no dialog.
        if (context is BaseActivity && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return null
        }
        if (context == null) {
            return null
        }
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            // The transparent window background lets the layout's own background shape show
            // through.
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        dialog.setContentView(viewResource)
        dialog.setCanceledOnTouchOutside(true)
        // Any exception while setting the window attributes or showing the dialog is swallowed and
        // null is returned, so every caller must handle null.
        try {
            dialog.window?.attributes = getLayoutParams(context, dialog)
            dialog.show()
            return dialog
        } catch (e1: Exception) {

        }
        return null
    }

    /**
     * Unlike the layout-resource overload, this one does no lifecycle check before showing.
     */
    fun createDialog(view: View, context: Context?): Dialog? {
        if (context == null) {
            return null
        }
        val dialog = Dialog(context!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        try {
            dialog.window?.attributes = getLayoutParams(context, dialog)
            dialog.show()
            return dialog
        } catch (e1: Exception) {

        }
        return null
    }

    /**
     * The context must be an Activity because of the cast. Otherwise the ClassCastException is
     * caught in createDialog, which then returns null.
     */
    private fun getLayoutParams(context: Context?, dialog: Dialog): WindowManager.LayoutParams {
        // Uses the shorter screen side. For a 1080x2400 display w is 1080 in either orientation,
        // so the dialog is 1080 minus dialog_margin pixels wide.
        val w = if (Helper.getDeviceDisplayMetrics(context as Activity)!!.widthPixels <= Helper.getDeviceDisplayMetrics(context)!!.heightPixels) Helper.getDeviceDisplayMetrics(context)!!.widthPixels else Helper.getDeviceDisplayMetrics(context)!!.heightPixels
        val layoutParams: WindowManager.LayoutParams
        layoutParams = WindowManager.LayoutParams()
        // Starts from the window's existing attributes so only width and height change.
        if (dialog.window != null) layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = w - context.resources.getDimensionPixelSize(R.dimen.dialog_margin)
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return layoutParams
    }

    /**
     * The callback runs after the dialog is dismissed by the OK button.
     */
    fun createDialogWithOkButton(title: String?, message: String?, context: Context?, callback: (() -> Unit?)? = null): Dialog? {
        if (context is BaseActivity && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return null
        }
        val dialog = createDialog(R.layout.dialog_with_ok_button, context)
                ?: return null
        val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)

        val messageTextView = dialog.findViewById<TextView>(R.id.messageTextView)
        // LinkMovementMethod makes links in the message text respond to taps.
        messageTextView.movementMethod = LinkMovementMethod.getInstance()
        titleTextView.setBackground(DynamicResources.createGradientDrawable(DynamicResources.appBaseColor))
        titleTextView.text = title
        messageTextView.text = message

        val okButton = dialog.findViewById<Button>(R.id.okButton)

        if (context != null) {
            okButton.setBackground(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))
        }

        okButton.setOnClickListener { v ->
            dialog.dismiss()
            callback?.invoke()
        }

        return dialog
    }

    /**
     * No click listener is set here, so the caller must wire okButton and read the edittext value
     * itself.
     */
    fun createDialogWithEdittext(title: String?, hint: String?, context: Context?): Dialog? {
        if (context is BaseActivity && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return null
        }
        val dialog = createDialog(R.layout.dialog_with_edittext, context)
                ?: return null
        val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)
        val edittext = dialog.findViewById<EditText>(R.id.edittext)

        val okButton = dialog.findViewById<Button>(R.id.okButton)
        okButton.setBackground(DynamicResources.getGradientDrawable(R.drawable.bg_button, context!!))
        titleTextView.setBackground(DynamicResources.createGradientDrawable(DynamicResources.appBaseColor))
        titleTextView.text = title
        edittext.hint = hint
        return dialog
    }

    /**
     * This builder checks AppCompatActivity rather than BaseActivity before showing. The okButton
     * gets no listener here, so only the cancel button closes the dialog by itself.
     */
    fun createDialogWithEdittextForOrders(title: String?, hint: String, inputType: Boolean, context: Context?): Dialog? {
        if (context is AppCompatActivity && !context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return null
        }
        val dialog = createDialog(R.layout.dialog_with_edittext_for_orders, context)
                ?: return null
        val titleTextView = dialog.findViewById<TextView>(R.id.titleTextView)
        val edittext = dialog.findViewById<EditText>(R.id.edittext)


        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        cancelButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context!!))

        val okButton = dialog.findViewById<Button>(R.id.okButton)
        okButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))



        titleTextView.setBackground(DynamicResources.createGradientDrawable(DynamicResources.appBaseColor))
        edittext.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_white_button, context));
        // When true, the field takes decimal numbers through a MoneyValueFilter set to 2 digits.
        // When false, the field uses a plain numeric input type with no decimal flag.
        if (inputType) {
            val number = MoneyValueFilter()
            number.setDigits(2)
            edittext.filters = arrayOf<InputFilter>(number)
            edittext.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            edittext.inputType = InputType.TYPE_CLASS_NUMBER
        }

        titleTextView.text = title
        // The hint argument becomes the initial text rather than a hint, with the cursor placed
        // after its last character.
        edittext.setText(hint)
        edittext.setSelection(hint.length)
        cancelButton.setOnClickListener { v ->
            Helper.closeKeyboard(context as Activity)
            dialog.dismiss()
        }
        // The keyboard is toggled as soon as the dialog is built, and the cancel button closes it
        // again.
        Helper.toggleKeyboard(context)
        return dialog
    }

    /**
     * Returns null once the user has pressed Continue, because that stores show_wrong_location as
     * false (the default is true). Otherwise it returns a dialog the caller must show.
     */
    fun createWrongStoreForLocation(activity: Activity, correctCountry: String, okClickCallback: (() -> Unit?)? = null): AlertDialog? {
        var link: String = "";
        if (!Prefs.getBoolean("show_wrong_location", true))
            return null;

        var store: String = "Ember Kitchen";
        var currentCountry: String = "USA";

        if (ConfigResourcesManager.STORES_TO_SHOW == "seafoodcity")
            store = "Harbor Market";

        // Any country code other than "US" is treated as Canada.
        if (correctCountry == "US")
            currentCountry = "USA"
        else
            currentCountry = "Canada"


        // For partner IDs other than the two checked, link stays empty.
        if (ConfigResourcesManager.PARTNER_ID == "60836") {

            link = if (ConfigResourcesManager.STORES_TO_SHOW == "seafoodcity")
                "com.worldappsystem.seafoodcityCanada"
            else
                "com.worldappsystem.grillcitycanada"

        } else if (ConfigResourcesManager.PARTNER_ID == "79637") {

            link = if (ConfigResourcesManager.STORES_TO_SHOW == "seafoodcity")
                "com.worldappsystem.seafoodcity"
            else
                "com.worldappsystem.grillcity";

        }


        var alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity);

        var alertDialog: AlertDialog;
        alertDialogBuilder.setTitle("Attention")
        // For correctCountry "US" the message names the "US Stores" and tells the user to download
        // the "USA app".
        alertDialogBuilder.setMessage("To Place an order from " + store + " " + correctCountry + " Stores Download " + currentCountry + " app")
        alertDialogBuilder.setCancelable(true)
        alertDialogBuilder.setNegativeButton("Continue") { dialog, which ->
            Prefs.putBoolean("show_wrong_location", false);
            dialog.dismiss();
        }
        // The first attempt is a market: URI. If no activity handles it, the same app id is opened
        // through the https store web address.
        alertDialogBuilder.setPositiveButton("Download") { dialog, which ->
            try {
                ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)), null);

            } catch (anfe: ActivityNotFoundException) {
                ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)), null)
            }
            dialog.dismiss();
        }

        alertDialog = alertDialogBuilder.create();

        return alertDialog;
    }

    /**
     * Shows the OK-button dialog with the given button text; the button closes it and runs
     * onClick.
     */
    fun showCustomDialog(activity: Activity, title: String?, message: String?, buttonText: String?, onClick: () -> Unit): Dialog? {
        // onClick becomes the OK callback, so it runs after dismissal. The button text is replaced
        // once the dialog is already showing.
        val dialog = createDialogWithOkButton(title, message, activity, onClick) ?: return null
        dialog.findViewById<Button>(R.id.okButton).text = buttonText
        return dialog
    }
}
