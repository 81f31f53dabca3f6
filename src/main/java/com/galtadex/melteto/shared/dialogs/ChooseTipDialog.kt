/*
 * Shows a tip picker that offers fixed percentages of a price plus a custom-amount option, and
 * reports the choice through a callback. The constructor values set the initial selection, and
 * onCreate builds the option rows at runtime. Each row's listener writes to a local
 * selectedPercent, which the save button later reads to build the result. A callback must be
 * registered with saveTipCallback before save is tapped, or the result is dropped; the dialog
 * dismisses itself after save either way.
 */
package com.galtadex.melteto.shared.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.get
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.DialogChooseTipBinding
import com.galtadex.melteto.shared.enums.TipType
import com.galtadex.melteto.shared.helper.extensions.getColorRes
import com.galtadex.melteto.shared.helper.extensions.hideSoftInput

class ChooseTipDialog(
    context: Context,
    private val _symbol: String,
    private val _price: Double?,
    private val _selectedPercent: Int?,
    private val _tip: String?
) : Dialog(context) {
    /**
     * Holds the receiver of the result; it stays null until saveTipCallback is called.
     */
    private var _callback: ((Pair<Double?, String>) -> Unit)? = null
    private val _binding: DialogChooseTipBinding by lazy {
        DialogChooseTipBinding.inflate(layoutInflater)
    }

    init {
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // This runs in init, before onCreate calls setContentView, and a window feature must
            // be requested before content is set.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // A null entry stands for the custom amount option
        val percentages = listOf(0,5,10,15, 20, null)
        // A stored 0 percent means a zero tip only when _tip is "0"; otherwise it means a custom
        // amount. For example, percent 0 with tip "7.5" gives null, so the custom row starts
        // checked and shows 7.5. A null _selectedPercent also selects the custom row.
        var selectedPercent = if (_tip == "0" && _selectedPercent == 0){
            0
        }else if (_tip != "0" && _selectedPercent == 0){
            null
        }else{
            _selectedPercent
        }
        val binding = _binding
        // Sets a row's initial checked state from selectedPercent and attaches its listener. The
        // null row also controls whether the custom amount field is visible.
        fun detectChecked(it: RadioButton, integer: Int?){
            it.isChecked = selectedPercent == integer
            if(integer == null) binding.customAmountLayout.visibility = if(it.isChecked) View.VISIBLE else View.GONE
            it.setOnCheckedChangeListener { _, isChecked ->
                if(isChecked){
                    // When a row is checked, every other AppCompatRadioButton child is unchecked
                    // by hand so that only one option stays selected. Divider Views fail the type
                    // check and are left alone.
                    val totalChecks = binding.radioGroup.childCount
                    if(totalChecks > 0){
                        (0 until totalChecks).forEach { position ->
                            val view = binding.radioGroup[position]
                            if(view is AppCompatRadioButton && view != it) view.isChecked = false
                        }
                    }
                    // selectedPercent changes only when a row is checked, never when it is
                    // unchecked.
                    selectedPercent = integer
                }

                if(integer == null) binding.customAmountLayout.visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        }
        percentages.forEach { percentage ->
            if (percentage != null) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, Helper.dpToPx(5), 0, Helper.dpToPx(5))
                _binding.radioGroup.addView(
                    AppCompatRadioButton(context).apply {
                        // With percentage 15, _price 40.0 and symbol "$", this reads "15%
                        // ($6.00)".
                        text = String.format("%s%% (%s%.2f)", percentage, _symbol,
                            _price?.times(percentage/100.0))
                        this.layoutParams = layoutParams
                        detectChecked(this, percentage)
                    }
                )
                layoutParams.height = Helper.dpToPx(0.5f).toInt()
                // A thin gray divider follows each percentage row; the custom row gets none.
                _binding.radioGroup.addView(
                    View(context).apply {
                        this.layoutParams = layoutParams
                        setBackgroundColor(this.context.getColorRes(R.color.gray_50))
                    },
                )

            }else{
                _binding.radioGroup.addView(
                    AppCompatRadioButton(context).apply {
                        text =this.context.getString(R.string.custom_amount)
                        detectChecked(this, percentage)
                    }
                )
            }
        }
        _binding.customAmount.setText(_tip)
        _binding.symbol.setText(_symbol)
        _binding.saveTip.setButtonBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button,context ))
        _binding.saveTip.setOnClickListener {
            _binding.root.hideSoftInput()
            // A chosen percent is returned as its number, such as 10.0. Otherwise the custom text
            // is parsed, and unparseable text such as "abc" gives Pair(null, FIXED).
            val result = selectedPercent?.toDouble() ?: _binding.customAmount.text.toString().toDoubleOrNull()
            _callback?.invoke(
                if(selectedPercent == null){
                    Pair(
                        result,
                        TipType.FIXED.value
                    )
                }else{
                    Pair(
                        result,
                        TipType.PERCENT.value
                    )
                }
            )

            dismiss()
        }
    }

    /**
     * Each call replaces any earlier callback, so only the latest one receives the result.
     */
    fun saveTipCallback(callback: ((Pair<Double?, String>) -> Unit)){
        this._callback = callback
    }
}
