/*
 * Shows the unsupported products passed in the intent as a two-column, read-only grid and lets the
 * user remove them all from the cart. The remove button calls the view model, and the states it
 * posts drive a loading overlay. A true result closes the screen with RESULT_OK, while cancel and
 * close end it without setting a result.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.math.BigDecimal

class UnsupportedProductsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_item_list_dialog_list_dialog)

        val viewLoading = findViewById<View>(R.id.layout_loading)

        val viewModel = ViewModelProvider(this).get(UnsupportedProductViewModel::class.java)

        // Both extras come from the starting intent, and a missing currency symbol falls back to
        // "$".
        val currencySymbol = intent.getStringExtra("currencySymbol") ?: "$"

        val unsupportedItem = intent.getParcelableExtra<UnsupportedItem>("unsupportedItem")

        viewModel.subscribeToDataState().observe(this) { dataState ->
            dataState.data?.apply {
                // Only a true value read through contentIfNotHandled sets RESULT_OK and finishes
                // the screen. A false or null value leaves it open.
                contentIfNotHandled?.let { success ->

                    if (success) {
                        setResult(RESULT_OK, Intent())
                        finish()
                    }
                }
            }
            // The message is consumed here but not shown
            dataState.message?.apply {
                contentIfNotHandled?.let { value ->

                }
            }
            // The overlay is shown or hidden on every emission according to that state's loading
            // flag.
            if (dataState.loading) {
                viewLoading.visibility = View.VISIBLE
            } else {
                viewLoading.visibility = View.GONE
            }

        }

        findViewById<Button>(R.id.item_unsupported_product_remove_all).setOnClickListener {
            viewModel.removeUnsupportedProducts()
        }

        // Cancel finishes without calling setResult, so the caller receives the default cancelled
        // result.
        findViewById<Button>(R.id.item_unsupported_product_cancel).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.icon_close).setOnClickListener {
            onBackPressed()
        }

        val listProducts = findViewById<RecyclerView>(R.id.list)

        // The event callbacks are left empty, so taps on items change nothing on this screen.
        val adapter =
            UnsupportedProductItemAdapter(
                currencySymbol,
                object : ProductItemAdapter.EventListener {
                    override fun onSearchSuggesstionClicked(item: String) {
                    }

                    override fun onSearchSuggesstionDelete(item: String) {
                    }

                    override fun addOrDeleteProduct(
                        count: BigDecimal,
                        item: RecognizeProductModel
                    ) {

                    }

                }
            )
        listProducts.layoutManager = GridLayoutManager(listProducts.context, 2)
        listProducts.adapter = adapter
        listProducts.hasFixedSize()

        // The product list is copied into a new ArrayList before it is submitted to the adapter.
        adapter.submitList(ArrayList(unsupportedItem?.productList))
    }
}
