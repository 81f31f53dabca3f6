/*
 * Lets the user pick replacement options for cart products, add notes to them, and send those
 * choices to the server. setupView loads the replacement types into an expandable list whose
 * groups are all opened and kept open. The adapter holds the notes for each product, and they are
 * sent when the user leaves by the next button or by back. A product's replacement is chosen in
 * another activity that returns with request code 1; the result is recorded, written into the
 * cached cart in MelteToPrefs and posted to the server. onResume fetches the store's currency
 * symbol and passes it to the adapter.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.content.Intent
import android.view.Menu
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter
import com.galtadex.melteto.shoping_basket.model.ChooseReplacementModel
import com.galtadex.melteto.shoping_basket.views.adapter.PickReplacementListAdapter
import com.galtadex.melteto.stores.model.RecognizeProductModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.galtadex.melteto.databinding.ActivityPickReplacementBinding

class PickReplacementActivity : BaseActivity() {

    var pickReplacementListAdapter: PickReplacementListAdapter? = null
    private var replaceTypeList: ArrayList<String>? = null
    /**
     * Keyed by the replacement's own id, not the product id, so a later pick with the same id
     * overwrites the earlier one; it is only written in this class.
     */
    val readyChooseReplacements: MutableMap<String, ChooseReplacementModel> = mutableMapOf()
    /**
     * Fallback symbol until the store lookup in onResume returns, and also used when the store has
     * no currencySymbol.
     */
    private var currentCurrency = "$"
    private val gson = Gson()
    /**
     * Binds to the first child of the content frame, which is the layout from getContentView, so
     * it must not be read before that layout is set.
     */
    private val binding by lazy { ActivityPickReplacementBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }


    override fun getContentView(): Int {
        return R.layout.activity_pick_replacement
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {}

    override fun activityTitle(): String {
        return getString(R.string.replacement)
    }

    override fun setupView() {

        RetrofitConfig.subscribeUntyped(MelteToApiServices.createGetPossibleReplacementTypes(mapOf("params[token]" to MelteToPrefs.accessToken)),
            Consumer { responseObject ->
                val responseJson = gson.toJson((responseObject as Map<String, Any?>)["data"])
                replaceTypeList = gson.fromJson<ArrayList<String>>(responseJson, object : TypeToken<ArrayList<String>>() {}.type)
                pickReplacementListAdapter = PickReplacementListAdapter(this, replaceTypeList)
                pickReplacementListAdapter?.currentCurrency = currentCurrency
                val wrapperAdapter = WrapperExpandableListAdapter(pickReplacementListAdapter)
                binding.expandableListView.setAdapter(wrapperAdapter)

                // Every group is expanded once after the adapter is set; for example, three type
                // names open groups 0, 1 and 2.
                val count = wrapperAdapter.groupCount
                for (i in 0 until count) {
                    binding.expandableListView.expandGroup(i)
                }
                binding.expandableListView.setOnGroupClickListener { parent, v, groupPosition, id ->
                    // This way the expander cannot be collapsed
                    true
                }
            }, this)

        binding.nextButton?.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, this))
        binding.nextButton?.setOnClickListener {

            val currentNoteMap = pickReplacementListAdapter?.noteMap
            // Only non-empty notes are sent, one request per product id, and finish runs straight
            // after without waiting for any reply.
            currentNoteMap?.forEach { entry ->
                if (!entry.value.isNullOrEmpty()) {
                    RetrofitConfig.subscribe(MelteToApiServices.createSetNoteToCartProduct(
                        mapOf("params[token]" to MelteToPrefs.accessToken, "params[storeProductId]" to entry.key, "params[text]" to entry.value)),
                        Consumer { responseObject ->

                        }, this)
                }

            }
            finish()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the replacement picker's result; any other code or a cancelled pick is
        // ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val result = data?.getSerializableExtra("result")
            val productId = data?.getStringExtra("id")
            val replacementModel = result as? ChooseReplacementModel
            if (result != null && replacementModel != null) {
                // A result without an id is not recorded in readyChooseReplacements, but it still
                // goes on to update the cart below.
                if (!replacementModel.id.isNullOrEmpty()) {
                    readyChooseReplacements[replacementModel.id!!] = replacementModel
                }
            }

            val cartInfo: CartInfo? = MelteToPrefs.cartInfo
            val temporaryProducts = cartInfo?.temporaryProducts
            if (cartInfo != null && temporaryProducts != null) {
                // The cart product whose id equals the id extra gets the choice, and the cart is
                // saved to prefs before the server call so the list shows it at once.
                for ((index, cartProduct: RecognizeProductModel?) in temporaryProducts.withIndex()) {
                    if (cartProduct != null && cartProduct.id?.equals(productId) == true) {
                        temporaryProducts[index]?.chooseReplacementModel = result as ChooseReplacementModel
                        MelteToPrefs.cartInfo = cartInfo
                        pickReplacementListAdapter?.updateData()

                        val params = mapOf(
                            "params[token]" to MelteToPrefs.accessToken,
                            "params[storeId]" to cartInfo.storeId,
                            "params[storeProductId]" to cartProduct.id,
                            "params[replacementId]" to (result as ChooseReplacementModel).id
                        )
                        RetrofitConfig.subscribeUntyped(MelteToApiServices.createSetCartProductReplacement(params),
                            Consumer { responseObject ->

                                val response = responseObject as? Map<*, *>
                                if (response != null) {
                                    // Gson parses JSON numbers as Double, so the result is
                                    // compared with 0.0; a missing or non-numeric result becomes
                                    // -1.0 and shows no dialog.
                                    val resultInt = (response["result"] as? Double) ?: -1.0
                                    val message = (response["message"] as? String) ?: "Replacement Error"
                                    if (resultInt == 0.0) DialogUtils.createDialogWithOkButton("Replacement Error", message, this, null)

                                    // Whenever a map comes back, the cart is reloaded regardless
                                    // of the result, so the list follows the server's state even
                                    // after an error.
                                    getCartInfo {
                                        pickReplacementListAdapter?.updateData()
                                    }
                                }
                            }, this)


                        // Stops at the first matching product, so each pick sends one replacement
                        // request.
                        return
                    }
                }
            }
        }
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {}

    override fun onResume() {
        super.onResume()
        pickReplacementListAdapter?.notifyDataSetChanged()
        // Looks up the current cart's store for its currency symbol; the error handler is empty,
        // so on failure the previous symbol stays.
        MelteToApiServices.getStore(mapOf("params[storeId]" to MelteToPrefs.cartInfo?.storeId)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ storeResponse ->
                currentCurrency = (storeResponse.data?.get("currencySymbol") as? String) ?: "$"
                pickReplacementListAdapter?.currentCurrency = currentCurrency
                pickReplacementListAdapter?.notifyDataSetChanged()
            }, { t: Throwable? ->

            })
    }

    override fun onBackPressed() {
        val currentNoteMap = pickReplacementListAdapter?.noteMap
        // Unlike the next button, this sends every note in the map, empty ones included, and
        // finishes without waiting for replies.
        currentNoteMap?.forEach { entry ->

            RetrofitConfig.subscribe(MelteToApiServices.createSetNoteToCartProduct(
                mapOf("params[token]" to MelteToPrefs.accessToken, "params[storeProductId]" to entry.key, "params[text]" to entry.value)),
                Consumer { responseObject ->

                }, this)
        }
        finish()
    }

}
