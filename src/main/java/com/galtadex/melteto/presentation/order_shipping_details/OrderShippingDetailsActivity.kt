/*
 * Shows the shipping rates available for the cart and lets the user pick one before paying. On
 * create it asks OrderShippingDetailsViewModel to load rates for the "shipping" mode and observes
 * two streams. The rate list fills the adapter and toggles the empty and button layouts. The next
 * event opens the payment screen once the chosen rate is saved. A tap on a row records the
 * selection in the view model and enables the next button, while the pickup button hands a result
 * back to the caller instead.
 */
package com.galtadex.melteto.presentation.order_shipping_details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_shipping_details.adapter.AvailableShippingItemAdapter
import com.galtadex.melteto.presentation.utility.DialogUtility
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivityNew
import com.galtadex.melteto.utility.data.DataState

class OrderShippingDetailsActivity : AppCompatActivity() {

    private lateinit var viewModel: OrderShippingDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_shipping_details)

        // initializing views
        val layoutButton: View = findViewById(R.id.layout_button)
        val layoutEmpty: View = findViewById(R.id.layout_empty)
        val pickupButton: View = findViewById(R.id.button_pickup)
        val backButton: View = findViewById(R.id.backImageView)
        val layoutTitle: TextView = findViewById(R.id.pageLabelToolbarTextView)
        val layoutLoading: View = findViewById(R.id.layout_loading_shipping_details)
        val recycler: RecyclerView = findViewById(R.id.shipping_details_recycler_view)
        val nextButton: Button = findViewById(R.id.button_next)

        // Returns RESULT_OK with the requestPickup extra set to true and closes, leaving the
        // opening screen to decide how pickup proceeds.
        pickupButton.setOnClickListener {
            val intent = Intent()
            intent.putExtra("requestPickup", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // default state for the next button
        nextButton.isEnabled = false

        layoutTitle.text = getString(R.string.shipping)
        backButton.setOnClickListener {
            onBackPressed()
        }

        viewModel = ViewModelProvider(this).get(OrderShippingDetailsViewModel::class.java)

        // Selecting any row enables next, which stays disabled from creation until then, so
        // onNextClicked is only reached after a rate has been marked selected.
        val adapter = AvailableShippingItemAdapter(object : AvailableShippingItemAdapter.EventListener {
            override fun onItemSelected(id: String) {
                viewModel.onItemSelected(id)
                nextButton.isEnabled = true
            }

        })

        // setting the adapter for the recycler view
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.hasFixedSize()
        recycler.adapter = adapter

        nextButton.setOnClickListener {
            viewModel.onNextClicked()
        }

        // Runs on every onCreate, so a recreated screen fetches the rates again instead of reusing
        // what the view model already holds.
        viewModel.getData("shipping")
        viewModel.subscribeToData().observe(this) {
            it.data?.contentIfNotHandled?.let { rates ->
                if (rates.size > 0) {
                    // The adapter list mixes types, with a title string first and the rates after
                    // it; for example, two rates give three rows.
                    val items = ArrayList<Any>()
                    items.add(getString(R.string.shipping_rates))
                    items.addAll(rates)
                    adapter.submitList(items)
                    layoutButton.visibility = View.VISIBLE
                    layoutEmpty.visibility = View.GONE
                } else {
                    layoutButton.visibility = View.GONE
                    layoutEmpty.visibility = View.VISIBLE
                }
            }

            // An error while loading shows an alert whose OK button closes the screen.
            it.message?.contentIfNotHandled?.let { message ->
                DialogUtility.createAlert(this, null, message, getString(R.string.ok)) { _, _ ->
                    finish()
                }.show()
            }

            // Evaluated for every emission, whether it carries data, a message or neither.
            layoutLoading.visibility = if (it.loading) View.VISIBLE else View.GONE
        }

        viewModel.subscribeToNextEvent().observe(this) {
            it.data?.contentIfNotHandled?.let {
                OrderPaymentActivityNew.start(this, "shipping")
            }

            // A failed save only shows the message, and the screen stays open so another rate can
            // be tried.
            it.message?.contentIfNotHandled?.let { message ->
                DialogUtility.createAlert(this, null, message, getString(R.string.ok)) { _, _ ->

                }.show()
            }

            layoutLoading.visibility = if (it.loading) View.VISIBLE else View.GONE

        }


    }
}
