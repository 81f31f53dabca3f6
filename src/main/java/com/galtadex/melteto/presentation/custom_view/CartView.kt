/*
 * A cart badge that inflates its own layout and switches between two looks based on the product
 * count. A positive count fills the background with the base color, tints the icon white and shows
 * the count in white. A zero, negative or null count clears and hides the text, makes the
 * background transparent and tints the icon with the base color.
 */
package com.galtadex.melteto.presentation.custom_view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galtadex.melteto.R

class CartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    private val textView: TextView
    private val imageView: ImageView
    private val backgroundLayout: View

    init {
        inflate(context, R.layout.cart_item_layout, this)

        textView = findViewById(R.id.cart_item_textview)
        imageView = findViewById(R.id.cart_view_image)
        backgroundLayout = findViewById(R.id.cart_view_background)
    }

    fun setProductCount(productCount: Int?) {

        // A null count is treated as 0, so it takes the empty branch. For example, 3 shows "3",
        // while 0 or null hides the label.
        if((productCount ?:0) > 0) {

            backgroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_base_color))

            textView.text = productCount.toString()
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white))

            imageView.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN
            )

            textView.visibility = View.VISIBLE

        } else {

            textView.text = ""

            textView.visibility = View.GONE

            backgroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent))

            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_base_color))

            imageView.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.app_base_color), PorterDuff.Mode.SRC_IN
            )

        }
    }
}
