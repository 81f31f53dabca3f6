/*
 * Shows the customer's saved addresses in a list and lets them add a new one. setupView fetches
 * the addresses, parses them into SavedAddressModel objects and builds the adapter. The add button
 * opens EditSavedAddressActivity with request code 1, and a successful return runs setupView again
 * so the list is fetched and rebuilt.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.content.Intent
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shoping_basket.model.SavedAddressModel
import com.galtadex.melteto.shoping_basket.views.adapter.SavedAddressesAdapter
import io.reactivex.functions.Consumer
import com.galtadex.melteto.databinding.ActivitySavedAddressesBinding

class SavedAddressesActivity : BaseActivity() {

    private var savedAddressesAdapter: SavedAddressesAdapter? = null
    private val binding by lazy { ActivitySavedAddressesBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    override fun setupShopingBasketBadge() {

    }

    override fun getContentView(): Int {
        return R.layout.activity_saved_addresses
    }

    override fun activityTitle(): String {
        return getString(R.string.saved_addresses)
    }

    /**
     * Of the toolbar actions, only the add item is left visible.
     */
    override fun setupNeededToolbarIcons(menu: Menu?) {
        val shopingItem = menu?.findItem(R.id.action_shopping_basket)
        val searchItem = menu?.findItem(R.id.action_search)
        val filterItem = menu?.findItem(R.id.action_filter)
        val addItem = menu?.findItem(R.id.action_add)
        shopingItem?.setVisible(false)
        searchItem?.setVisible(false)
        filterItem?.setVisible(false)
        addItem?.setVisible(true)
    }

    override fun setupView() {

        findViewById<View>(R.id.addImageView).visibility = View.VISIBLE
        findViewById<View>(R.id.addImageView).setOnClickListener {

            startActivityForResult(
                Intent(this, EditSavedAddressActivity::class.java),
                1
            )
        }
        // The dialog is closed inside the response callback once the data has arrived.
        showLoadingDialog()
        pageLabelToolbarTextView?.gravity = Gravity.CENTER
        RetrofitConfig.subscribeUntyped(MelteToApiServices.createGetCustomerSavedAddressesApiObservable(mapOf("params[token]" to MelteToPrefs.accessToken)),
            Consumer { responseObject ->
                dismissLoadingDialog()

                val gson = Gson()
                // The data field is re-serialised and parsed with a TypeToken into a typed list of
                // addresses.
                val responseJson = gson.toJson((responseObject as Map<String, Any?>)["data"])
                val savedAddressList = gson.fromJson<ArrayList<SavedAddressModel>>(responseJson, object : TypeToken<ArrayList<SavedAddressModel>>() {}.type)

                binding.recyclerView.setHasFixedSize(true)
                binding.recyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))

                binding.recyclerView.setItemViewCacheSize(50)
                binding.recyclerView.setDrawingCacheEnabled(true)
                binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)


                // The boolean extra "view" is passed unchanged to the adapter and defaults to
                // false when the caller did not set it.
                val viewType = intent.getBooleanExtra("view", false)
                savedAddressesAdapter = SavedAddressesAdapter(this, savedAddressList, viewType)
                binding.recyclerView.setAdapter(savedAddressesAdapter)


                // A limit of 0 for view type 1 means holders of that type are never kept in the
                // recycled pool.
                binding.recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0)
            }, this)


    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Re-running setupView fetches the list again and replaces the adapter so a new
            // address appears; it also shows the loading dialog and sets the add button's listener
            // again.
            setupView()
        }


    }

}
