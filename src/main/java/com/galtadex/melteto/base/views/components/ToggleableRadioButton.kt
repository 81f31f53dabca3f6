package com.galtadex.melteto.base.views.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * Radio button that a second tap unchecks again, so a filter choice can be cleared.
 */
class ToggleableRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRadioButton(context, attrs) {

    override fun toggle() {
        isChecked = !isChecked
    }
}
