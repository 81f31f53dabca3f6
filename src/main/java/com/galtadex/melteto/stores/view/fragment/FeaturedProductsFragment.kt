/*
 * Shows a store's featured products and keeps their in-cart quantities in step with the cart.
 * newInstance packs the id, currency and store into arguments. onViewCreated reads them back,
 * builds the adapter and recycler view, shows a skeleton placeholder and starts loadStoreProducts.
 * The response fills the categories list and the adapter. Later calls to updateData(CartInfo)
 * rewrite quantities on those same product objects and push them to the adapter again, so they
 * only have products to mark once the load has finished.
 */
package com.galtadex.melteto.stores.view.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.adapter.ProductRecyclerAdapter
import io.reactivex.functions.Consumer
import java.math.BigDecimal

class FeaturedProductsFragment : Fragment() {

    companion object {
        val TAG = FeaturedProductsFragment::class.simpleName

        /**
         * The keys written here are the ones onViewCreated and loadStoreProducts read back; the
         * store is stored as a Parcelable, so it is read with getParcelable.
         */
        fun newInstance(id: String?, currency: String, storeModel: StoreModel): FeaturedProductsFragment {
            val args = Bundle()
            args.putString("id", id)
            args.putString("currency", currency)
            args.putParcelable("storeModel", storeModel as Parcelable)
            val fragment = FeaturedProductsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val gson = Gson()
    private val categories = ArrayList<RecognizeProductModel>()

    /**
     * Defaults to "$", which is also the fallback when the currency argument is absent.
     */
    private var currentCurrency = "$"
    var storeModel: StoreModel? = null
    private var productRecyclerAdapter: ProductRecyclerAdapter? = null
    private var skeleton: Skeleton? = null


    /**
     * Holds the search action found in onPrepareOptionsMenu; it is null until the menu has been
     * prepared.
     */
    var item: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_featured_products, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Without this the fragment gets no options-menu callbacks, so onPrepareOptionsMenu
            // would never make the search action visible.
            setHasOptionsMenu(true)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return super.onOptionsItemSelected(item)
        }

        override fun onPrepareOptionsMenu(menu: Menu) {
            super.onPrepareOptionsMenu(menu)
            item = menu.findItem(R.id.action_search)
            item?.isVisible = true
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentCurrency = arguments?.getString("currency") ?: "$"
        storeModel = arguments?.getParcelable<Parcelable>("storeModel") as StoreModel
        // A StoreModel stored as Serializable under "widget" takes precedence; when there is none,
        // the parcelable from newInstance is kept.
        storeModel = arguments?.getSerializable("widget") as? StoreModel ?: storeModel

        productRecyclerAdapter = ProductRecyclerAdapter(
            context,
            dimension = 2f
        )
        productRecyclerAdapter?.currentCurrency = currentCurrency

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Keeps up to 500 item views cached off-screen.
            setItemViewCacheSize(500)
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            isDrawingCacheEnabled = true
            adapter = productRecyclerAdapter
            // The pool keeps no recycled views of view type 1, so those rows are inflated fresh
            // instead of reused.
            recycledViewPool.setMaxRecycledViews(1, 0)
            // The placeholder stays until the product response arrives and calls showOriginal.
            skeleton = applySkeleton(R.layout.item_category_grid_product).apply {
                showSkeleton()
            }
        }

        loadStoreProducts()
    }

    /**
     * The products are converted by writing response.data["products"] back to JSON and parsing it
     * as a RecognizeProductModel list. A missing entry serializes to "null" and parses to null,
     * which orEmpty turns into an empty list.
     */
    private fun loadStoreProducts() {
        arguments?.getString("id")
        // Requests page 1 with 100 products per page for this store and sends the fragment's tag
        // as the tag filter; only that first page is ever shown.
        RetrofitConfig.subscribe(
            MelteToApiServices.Factory.createGetStoreProductsApiObservable(
                mapOf(
                    "params[storeId]" to storeModel?.id,
                    "params[tag]" to tag,
                    "params[confines][page]" to 1,
                    "params[confines][perPage]" to 100,
                    "params[forPBTA]" to 1

                )
            ),
            Consumer<BaseResponse> { response ->
                skeleton?.showOriginal()
                // Products from tobacco departments are left out of the list
                val categories: ArrayList<RecognizeProductModel> = gson.fromJson<ArrayList<RecognizeProductModel>>(
                    gson.toJson(response.data["products"]),
                    object : TypeToken<ArrayList<RecognizeProductModel?>?>() {}.type)
                    ?.filter { product ->
                        !(product.department != null && product.department?.title != null && product.department?.title?.contains("obacco") ?: false)
                    }
                    .orEmpty().toCollection(ArrayList())
                // The response replaces the previous list, so a second load does not hold each
                // product twice here.
                this.categories.clear()
                this.categories.addAll(categories)
                // The adapter gets a copy of the list, but its elements are the same objects held
                // in categories, so quantity changes made in updateData(CartInfo) reach them.
                productRecyclerAdapter?.apply {
                    currentCurrency = this@FeaturedProductsFragment.currentCurrency
                    updateData(categories.toMutableList())
                }

            }, requireActivity())
    }

    /**
     * Resets every product's quantities to zero, then copies each matching cart quantity onto it.
     * For example, a cart entry with id "A" and quantity 2 sets both quantity fields to 2 on the
     * product whose catalog id is "A", and every other product stays at 0.
     */
    fun updateData(cartInfo: CartInfo?) {
        cartInfo?.temporaryProducts?.let { temporaryProducts ->
            categories.forEach { model ->
                model.quantityInCart = BigDecimal.ZERO
                model.inCatalog?.quantityInCart = BigDecimal.ZERO
            }
            for (model in temporaryProducts) {
                // Free cart entries are skipped, so a product present only as a free item stays at
                // zero.
                if (model.isFree) continue
                // A product matches on its inCatalog id when it has one, else on its own id. The
                // search stops at the first match, and if the cart lists an id twice, the later
                // entry's quantity wins.
                for ((index, obj) in categories.withIndex()) {
                    val id: String? = if (obj.inCatalog == null) {
                        obj.id
                    } else {
                        obj.inCatalog!!.id
                    }
                    if (model.id == id) {
                        categories[index].inCatalog?.quantityInCart = model.quantityInCart
                        categories[index].quantityInCart = model.quantityInCart
                        break
                    }
                }
            }
        } ?: run {
            // A null cart, or one without temporaryProducts, clears every quantity.
            categories.forEach { model ->
                model.quantityInCart = BigDecimal.ZERO
                model.inCatalog?.quantityInCart = BigDecimal.ZERO
            }
        }

        productRecyclerAdapter?.apply {
            currentCurrency = this@FeaturedProductsFragment.currentCurrency
            // Here the field list itself is passed, not a copy.
            updateData(categories, false)
        }
    }
}
