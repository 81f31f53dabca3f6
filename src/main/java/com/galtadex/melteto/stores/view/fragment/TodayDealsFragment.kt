/*
 * Shows a store's sale products grouped by category in a vertical list, fetching every page of
 * results from the store products API. onViewCreated reads the StoreModel from the arguments,
 * gives the adapter the store's currency and title, attaches it to the RecyclerView and starts the
 * first load. Each successful page is parsed with Gson, filtered, and merged into a multimap keyed
 * by category, so a product sits under its primary category and again under each additional
 * category. The whole map then goes to the adapter. The load method calls itself after each
 * non-empty page, so pages are requested one after another until an empty page sets
 * hasLoadedAllItems.
 */
package com.galtadex.melteto.stores.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paginate.Paginate
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.stores.model.ProductCategoryModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.adapter.TodayDealsSnapAdapter
import io.reactivex.functions.Consumer

class TodayDealsFragment : Fragment() {

    companion object {
        val TAG: String? = TodayDealsFragment::class.simpleName
        /**
         * The StoreModel is stored under the key "storeModel", which onViewCreated reads back, so
         * the two keys must stay the same.
         */
        fun newInstance(storeModel: StoreModel): TodayDealsFragment =
            TodayDealsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("storeModel", storeModel)
                }
            }
    }

    private var categoriesSnapAdapter: TodayDealsSnapAdapter? = null
    private var paginate: Paginate? = null
    lateinit var storeModel: StoreModel
    var currentCurrency: String = "$"
    var currentCurrencyVal: String = "USD"
    var storeName: String = ""
    private var hasLoadedAllItems: Boolean = false
    private var loadingInProgress: Boolean = false
    private var pageNumber: Int = 1
    private val gson = Gson()
    /**
     * An ArrayListMultimap keeps duplicate values per key in insertion order. It is filled across
     * pages and never cleared, so each adapter update receives every product loaded so far.
     */
    private var categories: Multimap<ProductCategoryModel, RecognizeProductModel> = ArrayListMultimap.create()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_department_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the argument is missing, so the fragment must be created through
        // newInstance.
        storeModel = arguments?.getSerializable("storeModel") as StoreModel
        currentCurrency = storeModel.currencySymbol ?: "$"
        currentCurrencyVal = storeModel.currency ?: "USD"
        categoriesSnapAdapter = TodayDealsSnapAdapter(storeModel.id)
        categoriesSnapAdapter?.currentCurrency = currentCurrency
        categoriesSnapAdapter?.currentCurrencyVal = currentCurrencyVal
        categoriesSnapAdapter?.storeName = storeModel.title ?: ""
        val recyclerView: RecyclerView? = getView()?.findViewById<View>(R.id.recyclerViewCategory) as RecyclerView?
        if (recyclerView != null) {
            val linearManager = LinearLayoutManager(activity)
            recyclerView.layoutManager = linearManager
            recyclerView.setItemViewCacheSize(500)
            recyclerView.isDrawingCacheEnabled = true
            recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            recyclerView.adapter = categoriesSnapAdapter
            // A maximum of zero for view type 1 means views of that type are never kept in the
            // pool and are inflated anew each time.
            recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)
        }
        loadTodayDealsProducts()
    }

    private fun loadTodayDealsProducts() {
        // This guard ends the recursive paging once an empty page has been seen.
        if (hasLoadedAllItems) {
            return
        }
        // Requests page pageNumber with up to 100 sale products per page for this store.
        val observable = MelteToApiServices.Factory.createGetStoreProductsApiObservable(
            mapOf(
                "params[storeId]" to storeModel.id,
                "params[confines][page]" to pageNumber,
                "params[hasSale]" to 1,
                "params[confines][perPage]" to 100,
                "params[forPBTA]" to 1
            )
        )
        RetrofitConfig.subscribe(observable, Consumer<BaseResponse> {
            // If the host activity is below STARTED, the response is dropped and no next page is
            // requested, so paging stops there.
            if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
                val productTypeToken =
                    object : TypeToken<List<RecognizeProductModel>>() {}.type
                // Products from tobacco departments are left out
                val productList = gson.fromJson<List<RecognizeProductModel>>(
                    gson.toJson(it.data["products"]),
                    productTypeToken
                )?.filter { { !(it.department?.title?.contains("obacco") == true) }.invoke() } ?: listOf()
                if (productList.isEmpty() && pageNumber == 0) {
                    val dialog = DialogUtils.createDialogWithOkButton(
                        "Warning",
                        "No data",
                        activity
                    )
                    dialog?.findViewById<Button>(R.id.okButton)?.setOnClickListener {
                        dialog?.dismiss()
                        activity?.finish()
                    }
                    return@Consumer
                }
                // An empty page marks the end of the data and leaves pageNumber unchanged.
                if (productList.isEmpty()) {
                    hasLoadedAllItems = true
                } else {
                    // For example, after page 1 returns products, the recursive call below asks
                    // for page 2.
                    pageNumber += 1
                    loadingInProgress = false
                    for (item in productList) {
                        item.category?.let { category ->
                            categories.put(category, item)
                        }
                        item.additionalCategories?.let { categories ->
                            categories.forEach {
                                this.categories.put(it, item)
                            }
                        }
                    }
                    categoriesSnapAdapter?.apply {
                        currentCurrency = currentCurrency
                        currentCurrencyVal = currentCurrencyVal
                        storeName = storeName
                        updateData(categories)
                        notifyDataSetChanged()
                    }
                    // Keep requesting pages until an empty one comes back
                    loadTodayDealsProducts()
                }
            }
        }, requireActivity())
    }
}
