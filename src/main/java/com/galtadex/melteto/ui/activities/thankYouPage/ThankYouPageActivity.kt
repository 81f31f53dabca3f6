/*
 * Shows the order confirmation screen once an order is placed. The companion start method packs
 * the order number, date, store mode, order type and optional order data into an intent, and
 * setupView reads them back to fill the labels and the transaction list. The back-to-shopping
 * button and the system back action both open the store list and call finishAffinity, so the user
 * cannot go back into the screens below this one.
 */
package com.galtadex.melteto.ui.activities.thankYouPage

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtadex.melteto.R.drawable
import com.galtadex.melteto.R.string
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ActivityThankYouBinding
import com.galtadex.melteto.model.createOrderModels.PlaceOrderData
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import com.galtadex.melteto.shared.enums.StoreMode
import com.galtadex.melteto.shared.helper.extensions.handleWindowState
import com.galtadex.melteto.ui.adapters.OrderTransactionsAdapter
import com.galtadex.melteto.ui.base.BaseActivityNew

class ThankYouPageActivity : BaseActivityNew() {

    private val binding by lazy { ActivityThankYouBinding.inflate(layoutInflater) }

    /**
     * A missing extra becomes an empty string, so the order number label shows blank rather than
     * failing.
     */
    private val orderNumber: String by lazy { intent.getStringExtra(ORDER_NUMBER) ?: "" }
    /**
     * Nullable: a value that findByValue does not map stays null and falls to the else branch in
     * setupView, leaving the date title empty.
     */
    private val mode: StoreMode? by lazy { StoreMode.findByValue(intent.getStringExtra(MODE)) }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.handleWindowState()

        setContentView(binding.root)
        setupView()
    }
    //endregion

    //region Private functions
    private fun setupView() {

        val orderDate = intent.getStringExtra(ORDER_DATE) ?: ""

        // The cast is to a nullable type because start only puts this extra when order data was
        // given; without it the transaction list stays empty.
        val placeOrderData = intent.getSerializableExtra(PLACED_ORDER_DATA) as PlaceOrderData?
        FacebookPixel.addedPaymentInfo()

        with(binding) {

            // The qualified this is needed because inside with(binding) the bare name orderNumber
            // resolves to the binding's view, not the activity's string.
            orderNumber.text = this@ThankYouPageActivity.orderNumber
            orderDelivery.text = orderDate

            backToShoppingButton.setBackground(DynamicResources.getGradientDrawable(drawable.bg_button, this@ThankYouPageActivity))
            backToShoppingButton.setOnClickListener {
                StoresListNewActivity.start(this@ThankYouPageActivity)
                // finishAffinity closes this activity and every activity beneath it in the task,
                // so the store list becomes the only screen left.
                finishAffinity()
            }

            // The store name string is inserted into the thank-you template as its format
            // argument.
            title.text = getString(string.thank_you_for_shopping_at_this_store, getString(string.store_name))

            val mAdapter = OrderTransactionsAdapter()

            with(recyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
                hasFixedSize()
            }

            // Items are only submitted when both the order data and its transactions list are
            // non-null.
            placeOrderData?.transactions?.let { mAdapter.submitList(it) }

            // The label follows the store mode, for example Pickup shows the pickup date title,
            // and a null or unmatched mode gives an empty label.
            orderDeliveryTitle.text = when (mode) {
                StoreMode.Pickup -> getString(string.pickup_date)
                StoreMode.Delivery -> getString(string.delivery_date)
                StoreMode.Shipping -> getString(string.shipping_date)
                else -> ""
            }

            // The status text is green only for Delivery and black for every other mode, including
            // null.
            status.setTextColor(if (mode == StoreMode.Delivery) Color.GREEN else Color.BLACK)
        }
    }
    //endregion

    override fun onBackPressed() {
        // Mirrors the back-to-shopping button, so system back never returns to the checkout flow.
        StoresListNewActivity.start(this)
        finishAffinity()
    }

    companion object {

        /**
         * JvmStatic lets Java code call ThankYouPageActivity.start directly.
         */
        @JvmStatic
        fun start(
            context: Context,
            orderNumber: String,
            orderDate: String,
            mode: String,
            orderType: Int,
            placeOrderData: PlaceOrderData? = null,
        ) {
            Intent(context, ThankYouPageActivity::class.java).apply {
                putExtra(ORDER_NUMBER, orderNumber)
                // The order data extra is added only when non-null, which is why setupView must
                // handle its absence.
                placeOrderData?.let { putExtra(PLACED_ORDER_DATA, it) }
                putExtra(ORDER_TYPE, orderType)
                putExtra(MODE, mode)
                putExtra(ORDER_DATE, orderDate)
            }.also(context::startActivity)
        }

        private const val ORDER_NUMBER = "orderNumber"
        private const val PLACED_ORDER_DATA = "placeOrderData"
        private const val ORDER_TYPE = "orderType"
        private const val MODE = "mode"
        private const val ORDER_DATE = "orderDate"
    }
}
