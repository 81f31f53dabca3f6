/*
 * Manages the quantity of one product in the cart and keeps its counter, approximate-weight label
 * and Each/LB switch in step with that quantity. The constructor picks the starting unit and draws
 * the views. After that, every user action (add, plus, minus, typed value, unit switch) changes
 * item.quantityInCart and then calls changeQuantity. changeQuantity redraws the views and, after a
 * 600 ms pause with no further changes, reports the quantity and a copy of the item to
 * ProductItemListener. Limits and step sizes depend on the selected unit: weight values in LB
 * mode, piece counts in Each mode.
 */
package com.galtadex.melteto.shared.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.custom_view.EachLbSwitchView
import com.galtadex.melteto.presentation.custom_view.ProductDiscountView
import com.galtadex.melteto.presentation.product_modification_details.ProductModificationsDetailsActivity
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.stores.model.ProductSettings
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProductCountingHelper(
    private val storeModel: StoreModel?,
    private val context: Context,
    private val item: RecognizeProductModel,
    private val approxWeightText: TextView?,
    private val productDiscountView: ProductDiscountView?,
    private val eachLbSwitchView: EachLbSwitchView,
    private val listener: ProductItemListener,
    private val isFromDailyDetails: Boolean = false,
    private val onSetTextCallback: ((String?) -> Unit)? = null,
) {

    /**
     * Read once at construction, so later changes to item.settings are not seen by the min, max
     * and step getters.
     */
    private val settings: ProductSettings?
    private var job: Job? = null
    private val isHaveModification: Boolean
    /**
     * Pounds per piece, parsed once. It is null when missing or not numeric, and then the Each/LB
     * conversion in calculateCount does nothing.
     */
    private val approxWeight: BigDecimal?

    init {
        settings = item.settings
        isHaveModification = item.inCatalog?.hasModifications ?: item.hasModifications
        approxWeight = item.settings?.approxWeight?.toBigDecimalOrNull()
        // INVISIBLE rather than GONE keeps the switch's layout space. A true result from
        // isShowEachLbView hides the switch here.
        eachLbSwitchView.visibility = if ((isHaveModification && !isFromDailyDetails) || isShowEachLbView()) View.INVISIBLE else View.VISIBLE
        eachLbSwitchView.setBackground(DynamicResources.appBaseColor)
        eachLbSwitchView.setModel(item)
        productDiscountView?.setBackground(DynamicResources.appBaseColor)
        productDiscountView?.setModel(item)
        // The unit is chosen only when none is set yet, so an item that already carries a
        // selection keeps it.
        if (item.selectedPriceUnits == null) {
            item.selectedPriceUnits = if (isWeightInitialSettings()) {
                if (item.requestedItemsQuantity > 0.0 && approxWeight != null && approxWeight.signum() != 0) {
                    // A weight-priced item that already has a requested quantity starts in Each
                    // mode, so the stored weight is turned into a whole piece count, cut down.
                    // Without a non-zero approxWeight the item stays in weight mode.
                    item.quantityInCart = item.quantityInCart?.divide(approxWeight, 0, RoundingMode.DOWN)
                    PriceUnitType.Each.value
                } else {
                    PriceUnitType.LB.value
                }
            } else {
                PriceUnitType.Each.value
            }
        }
        // The listeners must be attached and the unit chosen before drawing, because
        // setApproxWeight and setCountText read selectedPriceUnits.
        initProductPriceAndCountingView()
        setApproxWeight()
        setCountText()
        eachLbSwitchView.selectItem(PriceUnitType.findByValue(item.selectedPriceUnits))
    }

    private fun initProductPriceAndCountingView() {
        productDiscountView?.setOnEventListener(object : ProductDiscountView.EventListener {
            override fun onDecrease() {
                this@ProductCountingHelper.onDecrease()
            }

            override fun onIncrease() {
                this@ProductCountingHelper.onIncrease()
            }

            override fun onTextItemClicked() {
                this@ProductCountingHelper.onTextItemClicked()
            }

            override fun onAddButtonClicked() {
                // With no stored access token, the user is sent to sign in and no quantity is set.
                if (MelteToPrefs.getAccessToken().isNullOrEmpty()) {
                    AuthenticationActivity.start(context)
                } else {
                    val isHaveModifications = item.inCatalog?.hasModifications ?: item.hasModifications
                    if (isHaveModifications) {
                        startProductModificationScreen()
                    } else {
                        val settings = item.inCatalog?.settings ?: item.settings
                        // Starts at the configured initial amount for the current unit, or 1 if
                        // unset or not numeric.
                        val count = if (isWeight()) {
                            settings?.weightInitial?.toBigDecimalOrNull() ?: BigDecimal(1)
                        } else {
                            settings?.quantityInitial?.toBigDecimalOrNull() ?: BigDecimal(1)
                        }
                        // The catalog copy gets the same quantity; changeQuantity reads
                        // item.quantityInCart.
                        item.quantityInCart = count
                        item.inCatalog?.quantityInCart = count
                        changeQuantity()
                    }
                }
            }
        })

        eachLbSwitchView.setOnTabSelectedListener(object : EachLbSwitchView.EventListener {
            override fun onItemSelected(value: PriceUnitType) {
                calculateCount(value, approxWeight)
            }
        })
    }

    private fun showMaxValueDialog(maxValue: BigDecimal) {
        DialogUtils.createDialogWithOkButton(
            context.getString(R.string.max_value),
            context.getString(R.string.max_value_is, maxValue.toString()),
            context
        )
    }

    /**
     * In Each mode the weight cap is turned into pieces and cut down to a whole number. For
     * example, weightMax 10 and approxWeight 0.4 give 25, and 10 and 0.3 give 33. With neither set
     * it is 100 / 1 = 100.
     */
    private fun getMaxValue(): BigDecimal {
        return if (isWeight()) {
            settings?.weightMax?.toBigDecimalOrNull() ?: BigDecimal(100)
        } else {
            BigDecimal(
                ((settings?.weightMax?.toDoubleOrNull() ?: 100.0) / (settings?.approxWeight?.toDoubleOrNull() ?: 1.0))
            ).setScale(0, RoundingMode.DOWN)
        }
    }

    private fun getMinValue(): BigDecimal {
        return if (isWeight()) {
            settings?.weightMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        } else {
            settings?.quantityMin?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        }
    }

    private fun getStepValue(): BigDecimal {
        return if (isWeight()) {
            // 0.25 is exact in binary, so the double constructor gives exactly 0.25 here.
            settings?.weightStep?.toBigDecimalOrNull() ?: BigDecimal(0.25)
        } else {
            settings?.quantityStep?.toBigDecimalOrNull() ?: BigDecimal(1)
        }
    }

    /**
     * Returns true (switch hidden in init) for items priced per piece, and for weight-priced items
     * that have no numeric approxWeight or no positive quantity in the cart.
     */
    private fun isShowEachLbView(): Boolean {
        return if (PriceUnitType.findByValue(item.priceUnits) != PriceUnitType.Each) {
            val approxWeightDouble = item.settings?.approxWeight?.toDoubleOrNull()
            approxWeightDouble == null || (item.quantityInCart ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) <= 0
        } else {
            true
        }
    }

    /**
     * Depends on the unit the user has selected, while isWeightInitialSettings depends on the
     * item's own pricing unit.
     */
    private fun isWeight(): Boolean {
        return PriceUnitType.findByValue(item.selectedPriceUnits) != PriceUnitType.Each
    }

    private fun isWeightInitialSettings(): Boolean {
        return PriceUnitType.findByValue(item.priceUnits) != PriceUnitType.Each
    }

    /**
     * The views are refreshed before the zero check, so a weight-priced item that drops to zero
     * still shows its old unit until it is next drawn.
     */
    private fun changeQuantity() {
        setApproxWeight()
        setupEachLbSwitchView()
        setCountText()
        // At zero, a weight-priced item goes back to LB and its requested quantity is cleared, so
        // a later add starts in weight mode.
        if (item.quantityInCart?.compareTo(BigDecimal.ZERO) == 0) {
            item.selectedPriceUnits = if (isWeightInitialSettings()) {
                item.requestedItemsQuantity = 0.0
                PriceUnitType.LB.value
            } else {
                PriceUnitType.Each.value
            }
        }

        // Debounce quick successive changes before notifying the listener
        job?.cancel()
        // A new scope is created on each call. Only the job of the last call within 600 ms
        // survives to reach the listener, and it sends a copy so later edits don't change what was
        // reported.
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(600)
            listener.addOrDeleteProduct(item.quantityInCart ?: BigDecimal.ZERO, item.copy())
        }
    }

    /**
     * In Each mode the label shows pieces times approxWeight, for example 3 × 0.45 = 1.35. In LB
     * mode it shows the quantity itself. Both are cut to two decimals.
     */
    private fun setApproxWeight() {
        approxWeightText?.let {
            val approxWeightTextDouble = if (PriceUnitType.findByValue(item.selectedPriceUnits) == PriceUnitType.Each) {
                (item.quantityInCart?.multiply(
                    item.settings?.approxWeight?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                )?.setScale(2, RoundingMode.DOWN)) ?: BigDecimal(0)
            } else {
                item.quantityInCart?.setScale(2, RoundingMode.DOWN) ?: BigDecimal(0)
            }

            // "0.0#" always keeps one decimal: 2 shows as "2.0" and 1.35 as "1.35".
            it.text = DecimalFormat("0.0#").format(approxWeightTextDouble)
            // Shown only for weight-priced items and only when the computed weight is not zero.
            it.visibility = if (isWeightInitialSettings() && approxWeightTextDouble.toDouble() != 0.0) View.VISIBLE else View.GONE
        }
    }

    /**
     * The switch is visible only while something is in the cart and approxWeight is numeric, and
     * it is re-synced to the selected unit each time.
     */
    private fun setupEachLbSwitchView() {
        if ((item.quantityInCart ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0) {
            if (item.settings?.approxWeight?.toDoubleOrNull() != null) {
                eachLbSwitchView.selectItem(PriceUnitType.findByValue(item.selectedPriceUnits))
                eachLbSwitchView.visibility = View.VISIBLE
            } else {
                eachLbSwitchView.visibility = View.INVISIBLE
            }
        } else eachLbSwitchView.visibility = View.INVISIBLE
    }

    /**
     * Runs only on a real change of unit. LB→Each divides and cuts down, for example 2.3 / 0.5 = 4
     * pieces. Each→LB multiplies, for example 4 × 0.5 = 2.00 lb. Both results are then clamped to
     * the new unit's limits.
     */
    private fun calculateCount(priceUnitType: PriceUnitType, approxWeight1: BigDecimal?) {
        approxWeight1?.let { approxWeightForWork ->
            when (priceUnitType) {
                PriceUnitType.Each -> {
                    if (item.selectedPriceUnits != PriceUnitType.Each.value) {
                        item.selectedPriceUnits = PriceUnitType.Each.value
                        (item.quantityInCart?.divide(approxWeightForWork, 0, RoundingMode.DOWN)?.setScale(
                            0,
                            RoundingMode.DOWN
                        ) ?: BigDecimal(0)).let {
                            item.quantityInCart = getFinalQuantity(it)
                            changeQuantity()
                        }
                    }
                }
                PriceUnitType.LB -> {
                    if (item.selectedPriceUnits != PriceUnitType.LB.value) {
                        item.selectedPriceUnits = PriceUnitType.LB.value
                        item.quantityInCart = getFinalQuantity(
                            item.quantityInCart?.multiply(approxWeightForWork)
                                ?.setScale(2, RoundingMode.DOWN) ?: BigDecimal(0)
                        )
                        changeQuantity()
                    }
                }
            }
        }
    }

    /**
     * Clamps to [min, max]. Only the max case tells the user, through a dialog. Values below min
     * are raised silently.
     */
    private fun getFinalQuantity(newQuantity: BigDecimal): BigDecimal {
        val maxValue = getMaxValue()
        val minValue = getMinValue()
        var quantity = newQuantity
        if (quantity > maxValue) {
            showMaxValueDialog(maxValue)
            quantity = maxValue
        }
        if (quantity < minValue) {
            quantity = minValue
        }
        return quantity
    }

    /**
     * Does nothing when storeModel is null. The product and store are passed under the "product"
     * and "storeModel" extras.
     */
    private fun startProductModificationScreen() {
        storeModel?.let {
            context.startActivity(Intent(context, ProductModificationsDetailsActivity::class.java).apply {
                putExtra("product", item)
                putExtra("storeModel", it)
            })
        }
    }

    /**
     * The counter shows only a positive quantity and only when modifications don't apply.
     * Otherwise the text is cleared with null.
     */
    private fun setCountText() {
        if ((item.quantityInCart
                ?: BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0 && (!isHaveModification || isFromDailyDetails)
        ) {
            item.quantityInCart?.let {
                // The display is clamped but the stored quantity is not. The clamp can also open
                // the max-value dialog from here.
                val productCount = getFinalQuantity(it)
                if (PriceUnitType.findByValue(item.selectedPriceUnits) == PriceUnitType.Each) {
                    // "#" shows no decimals, so a piece count is printed as a whole number.
                    DecimalFormat("#").format(productCount).toString().also { count ->
                        onSetTextCallback?.invoke(count)
                        productDiscountView?.setText(count)
                    }
                } else {
                    DecimalFormat("0.0#").format(productCount).toString().also { count ->
                        onSetTextCallback?.invoke(count)
                        productDiscountView?.setText(count)
                    }
                }
            }
        } else {
            onSetTextCallback?.invoke(null)
            productDiscountView?.setText(null)
        }
    }

    fun onDecrease() {
        // A step that falls below the minimum removes the item completely. For example, with min
        // 0.5, a quantity of 0.5 and step 0.25, the result 0.25 becomes 0. A null quantity also
        // becomes 0.
        item.quantityInCart = (item.quantityInCart?.subtract(getStepValue()) ?: BigDecimal.ZERO).let {
            if (getMinValue() > it) BigDecimal.ZERO else it
        }
        changeQuantity()
    }

    fun onIncrease() {
        // A null quantity starts from zero, which the clamp raises to the minimum.
        item.quantityInCart = getFinalQuantity(item.quantityInCart?.add(getStepValue()) ?: BigDecimal.ZERO)
        changeQuantity()
    }

    fun onTextItemClicked() {
        // Weight-priced items are prefilled with the full decimal value, and others with the value
        // cut to an integer.
        val value = if (Helper.isQuantityTypeLb(item.priceUnits)) {
            item.quantityInCart.toString()
        } else {
            item.quantityInCart?.toInt()?.toString()
        }
        val alertDialog = DialogUtils.createDialogWithEdittextForOrders(
            context.getString(R.string.enter_value),
            value ?: "",
            Helper.isQuantityTypeLb(item.priceUnits),
            context
        ) ?: return
        alertDialog.apply {
            val editText = findViewById<EditText>(R.id.edittext)
            findViewById<Button>(R.id.okButton).setOnClickListener {
                // The context must be an Activity here, because it is cast to one to close the
                // keyboard.
                Helper.closeKeyboard(this@ProductCountingHelper.context as Activity)
                dismiss()
                if (item.priceUnits == null) item.priceUnits = ""
                // Text that does not parse is treated as 0 and then raised to the minimum. The
                // limits follow the selected unit.
                var enteredQuantity = editText.text.toString().toBigDecimalOrNull() ?: BigDecimal(0)
                enteredQuantity = when {
                    enteredQuantity > getMaxValue() -> {
                        getMaxValue().let {
                            showMaxValueDialog(it)
                            it
                        }
                    }
                    enteredQuantity < getMinValue() -> getMinValue()
                    else -> enteredQuantity
                }
                item.quantityInCart = enteredQuantity
                changeQuantity()
            }
        }
    }

    /**
     * Receives the debounced quantity (zero when empty) and a snapshot copy of the item.
     */
    interface ProductItemListener {
        fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel)
    }
}
