/*
 * Builds color state lists and drawables tinted with the app's base color, which getAppBaseColor
 * reads from preferences and falls back to a color resource. The drawable helpers load a resource,
 * cast it to the expected type and change its children in place, so each resource must have the
 * layout its helper expects, such as a state list with at least two GradientDrawable children.
 * getGradientColors turns one color into an opaque copy and a partly transparent copy, which serve
 * as the two gradient stops.
 */
package com.galtadex.melteto.base.views.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer.DrawableContainerState
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.shared.helper.extensions.getDrawableRes

object DynamicResources {
    fun getBottomNavigationBarColor(
        context: Context,
        color: Int = ContextCompat.getColor(context, R.color.app_base_color)
    ): ColorStateList {
        // The first state set that matches wins. Checked items get the given color, and the empty
        // set matches every other state, so everything else gets the inactive color.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ), intArrayOf(
                color,
                ContextCompat.getColor(context, R.color.InactiveBottomNavIconColor)
            )
        )
    }

    /**
     * Checked buttons get white text and unchecked ones get the base color resource.
     */
    fun getFilterRadioButtonTextColor(context: Context): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ), intArrayOf(
                Color.WHITE,
                ContextCompat.getColor(context, R.color.app_base_color)
            )
        )
    }

    fun getShapeDrawable(id: Int, context: Context): GradientDrawable {
        // The cast throws ClassCastException if the resource is not a shape drawable. The stroke
        // is 1 dp wide and uses the preference-driven base color.
        val gradientDrawable = context.getDrawableRes(id) as GradientDrawable
        gradientDrawable.setStroke(
            Helper.dpToPx(1), ColorStateList.valueOf(
                getAppBaseColor()
            )
        )
        return gradientDrawable
    }

    fun getStateListWithShapesDrawable(id: Int, context: Context): StateListDrawable {
        val drawable = context.getDrawableRes(id) as StateListDrawable
        val drawableContainer =
            drawable.constantState as DrawableContainerState
        val children = drawableContainer.children
        // Child order in the selector decides the result: child 0 gets a solid fill and child 1
        // gets an outline.
        val gradientDrawablePressed = children[0] as GradientDrawable
        gradientDrawablePressed.setColor(context.resources.getColor(R.color.app_base_color))
        val gradientDrawable = children[1] as GradientDrawable
        gradientDrawable.setStroke(Helper.dpToPx(1), context.resources.getColor(R.color.app_base_color))
        return drawable

    }

    fun getGradientDrawable(
        id: Int,
        context: Context
    ): Drawable {
        val colorPair =
            getGradientColors(
                getAppBaseColor()
            )
        val lighterColor = colorPair.first
        val darkerColor = colorPair.second
        val drawable = context.getDrawableRes(id)
        val drawableContainer =
            (drawable as StateListDrawable).constantState as DrawableContainerState
        // Only child 1 receives the gradient, and the other states keep their resource colors.
        val gradientDrawable = drawableContainer.children[1] as GradientDrawable
        gradientDrawable.colors = intArrayOf(
            lighterColor,
            darkerColor
        )
        return drawable
    }

    private fun getGradientColors(color: Int): Pair<Int, Int> {
        val red = Color.red(color)
        val blue = Color.blue(color)
        val green = Color.green(color)
        val lighterColor = Color.argb(255, red, green, blue)
        // In integer math 255 / 255 is 1, so the alpha is 176 (0xB0). For example, base #FF2196F3
        // yields #FF2196F3 and #B02196F3, which share the same RGB at about 69% opacity.
        val darkerColor = Color.argb(255 / 255 * 176, red, green, blue)
        return Pair(lighterColor, darkerColor)
    }



    fun createGradientDrawable(
        color: Int,
        cornerRadius: Float = 0f,
        strokeColor: Int = 0,
        strokeWidth: Int = 0
    ): GradientDrawable {
        val (lighterColor, darkerColor) = getGradientColors(color)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(lighterColor, darkerColor))

        // Zero means "not set" for both the radius and the stroke width, and strokeColor is only
        // used when a width is given.
        if (cornerRadius != 0f) {
            gradientDrawable.cornerRadius = cornerRadius
        }
        if (strokeWidth != 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor)
        }
        return gradientDrawable
    }

    fun getGradientDrawableForTwoLayers(id: Int, context: Context): Drawable {
        val (lighterColor, darkerColor) = getGradientColors(getAppBaseColor())
        val drawable = context.getDrawable(id)
        val drawableContainer =
            (drawable as StateListDrawable).constantState as DrawableContainerState?
        val children = drawableContainer!!.children
        // Child 0 gets the left-to-right gradient and child 1 gets a 1 dp outline, so the selector
        // must put its states in that order.
        val firstLayerGradient = children[0] as GradientDrawable
        firstLayerGradient.colors = intArrayOf(
            lighterColor,
            darkerColor
        )
        val secondLayerGradient = children[1] as GradientDrawable
        secondLayerGradient.setStroke(Helper.dpToPx(1), context.resources.getColor(R.color.app_base_color))
        return drawable
    }

    /**
     * JvmName gives Java callers appBaseColor(), because a generated getAppBaseColor getter would
     * clash with the function below.
     */
    @get:JvmName("appBaseColor")
    val appBaseColor: Int get() = getAppBaseColor()

    fun getAppBaseColor(): Int {
        // A non-empty store color takes priority over the general base color. Color.parseColor
        // throws IllegalArgumentException if the stored string is malformed.
        var color = Prefs.getString("pref_app_base_store_color", null)
        if (color.isNullOrEmpty()) {
            color = Prefs.getString("pref_app_base_color", null)
        } else {
            color = Prefs.getString("pref_app_base_store_color", null)
        }
        // With no stored color this resolves the app_base_color resource.
        return if (color == null) ContextCompat.getColor(MelteToApplication.appContext, R.color.app_base_color) else Color.parseColor(color)
    }
}
