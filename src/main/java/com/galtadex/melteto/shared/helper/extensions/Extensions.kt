/*
 * View, resource and window helpers: pixel sizes from dp and display metrics, the theme's action
 * bar height, color and drawable lookups through ContextCompat, a status bar the content draws
 * under, and hiding the soft keyboard. Each reads the display metrics or theme at call time.
 */
package com.galtadex.melteto.shared.helper.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Truncates rather than rounds: 10 dp at density 2.625 is 26.25, so 26 px.
 */
fun Context.convertDpToPixel(dp: Int): Int = convertDpToPixel(this, dp.toFloat()).toInt()

fun convertDpToPixel(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

/**
 * Height of the theme's action bar, or 0 when the theme defines none.
 */
fun Activity.getActionBarHeight(): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
        // The attribute holds a dimension; this turns it into whole pixels for the current
        // display.
        TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
    } else 0
}

fun Context.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableRes(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * Lays the screen out under a transparent status bar.
 */
fun Window.handleWindowState() {
    // statusBarColor only takes effect when the window draws the system bar backgrounds.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    statusBarColor = Color.TRANSPARENT
}

fun hideSoftInput(view: View) {
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Gives this extension a JVM name apart from hideSoftInput(View) above, whose compiled signature
 * is the same.
 */
@JvmName("hideSoftInputOfView")
fun View.hideSoftInput() = hideSoftInput(this)

/**
 * Hides the keyboard from whichever view has focus, if any.
 */
fun AppCompatActivity.hideSoftInput() {
    currentFocus?.let { hideSoftInput(it) }
}
