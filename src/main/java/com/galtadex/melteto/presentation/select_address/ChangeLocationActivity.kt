/*
 * Lets the user search for an address and returns the chosen one to the calling activity. Typed
 * text is debounced and handed to ChangeLocationViewModel, whose result LiveData refills
 * AddressItemAdapter. A tapped row goes back to the ViewModel through onAddressSelected. The
 * selected-data LiveData then finishes the screen with the address as its result, or cancels it
 * when a message arrives.
 */
package com.galtadex.melteto.presentation.select_address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.Places
import com.galtadex.melteto.R
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.presentation.EditTextExtensions.textChanges
import com.galtadex.melteto.shared.helper.extensions.hideSoftInput
import java.io.Serializable
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ChangeLocationActivity : AppCompatActivity(), AddressItemAdapter.EventListener {

    companion object {

        const val REQUEST_GET_LOCATION = 13

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ChangeLocationActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var viewModel: ChangeLocationViewModel

    /**
     * Set on the first tap, so later taps on rows are ignored while that selection is being
     * processed.
     */
    private var isAddressSelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_location)

        val closedImageView = findViewById<View>(R.id.change_location_back_image_view)
        val editText = findViewById<EditText>(R.id.change_location_edit_text)
        val recyclerView = findViewById<RecyclerView>(R.id.change_location_recycler)

        closedImageView.setOnClickListener { onBackPressed() }

        val adapter = AddressItemAdapter(this)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            this.adapter = adapter
        }

        val context = this
        // The ViewModel needs a constructor argument, so it is created through a factory that
        // receives a Places client built from this activity.
        val factory = ChangeLocationViewModelFactory(Places.createClient(context))
        viewModel = ViewModelProvider(this, factory)[ChangeLocationViewModel::class.java]
        val data = viewModel.subscribeToData()

        data.observe(context) {
            // A null payload falls back to an empty list, which clears the rows.
            val list = it.data?.peekContent() as ArrayList<Any>?
            adapter.submitList(list ?: arrayListOf())
        }

        val selectedData = viewModel.subscribeToSelectedData()

        selectedData.observe(context) { event ->
            val item = event.data?.peekContent()
            if (item != null) {
                val intent = Intent()
                // The item is put as Serializable so the caller can read it back from the
                // "address" extra.
                intent.putExtra("address", item as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // This branch runs only when contentIfNotHandled yields a non-null message, and it
            // then finishes with RESULT_CANCELED and no address.
            event.message?.contentIfNotHandled?.let {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            event.loading
        }

        viewModel.subscribeToData()

        editText.textChanges()
            .debounce(300)
            .onEach {
                viewModel.searchAddress(it.toString())
            }
            .launchIn(lifecycleScope)

    }

    override fun onAddressSelected(item: ItemAddress) {
        // Guards against a second tap calling onItemSelected again before the screen finishes.
        if (isAddressSelected) return
        isAddressSelected = true
        viewModel.onItemSelected(item)
        val rootLayout = findViewById<View>(R.id.parent_layout)
        rootLayout.hideSoftInput()
    }

}
