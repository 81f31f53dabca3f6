/*
 * Shows a grid of products, themed by the store passed in the "storeModel" extra. setupView saves
 * the store's main color in Prefs, styles the toolbar and fills a SimilarItemsAdapter with the
 * list held in the shared Products object. onStart repeats the color step. updateDataIfNeeded
 * copies cart quantities from the cart's non-free temporary products onto matching adapter items,
 * then hands the adapter a fresh copy of its own list.
 */
package com.galtadex.melteto.stores.view.activity

import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.adapter.SimilarItemsAdapter
import com.galtadex.melteto.databinding.ActivityOneMixFreeDiscountBinding
import java.math.BigDecimal

/**
 * Products activity for stores
 *
 */
class ProductsActivity : BaseActivity() {

    private var sameDiscountItemsAdapter: SimilarItemsAdapter? = null
    private val binding by lazy { ActivityOneMixFreeDiscountBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }

    override fun getContentView(): Int {
        return R.layout.activity_one_mix_free_discount
    }

    private var currentCurrency: String = ""

    private var storeModel: StoreModel? = null

    /**
     * A process-wide singleton; setupView takes whatever list it holds at that moment, and it
     * defaults to empty.
     */
    object Products {
        var products: List<RecognizeProductModel> = ArrayList()
    }

    private var products: List<RecognizeProductModel>? = null

    override fun setupView() {
        // The cast throws if the extra is missing, so a store must always be passed.
        storeModel = intent?.getParcelableExtra<StoreModel>("storeModel") as StoreModel
        products = Products.products
        val mainColor = storeModel?.appearanceTheme?.mainColor
        if (mainColor != null) {
            Prefs.putString("pref_app_base_store_color", storeModel?.appearanceTheme?.mainColor)
        }

        // The header color comes from a separate int preference, falling back to app_base_color;
        // it is not the store color string saved just above.
        binding.header?.setBackgroundColor(Prefs.getInt("pref_app_base_header_color", binding.header!!.resources.getColor(R.color.app_base_color)))
        binding.header?.title = activityTitle()
        binding.header?.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        binding.header?.setNavigationIcon(R.drawable.ic_arrow_back)
        binding.header?.setNavigationOnClickListener { onBackPressed() }


        // Falls back to "$" when the store has no currency symbol.
        currentCurrency = storeModel?.currencySymbol ?: "$"
        sameDiscountItemsAdapter = SimilarItemsAdapter(this, supportFragmentManager, storeModel)
        // The adapter's own storeModel is the same store passed to its constructor, so this gives
        // the same symbol with the same "$" fallback.
        sameDiscountItemsAdapter?.currentCurrency = sameDiscountItemsAdapter?.storeModel?.currencySymbol ?: "$"
        sameDiscountItemsAdapter?.updateData(products ?: emptyList())
        val notJumpAnimation = resources.getBoolean(R.bool.isTablet)

        binding.recyclerView.setHasFixedSize(true)
        // Tablets get three columns, other devices two.
        val layoutManager = GridLayoutManager(this, if (notJumpAnimation) 3 else 2)
        binding.recyclerView.setLayoutManager(layoutManager)

        binding.recyclerView.setItemViewCacheSize(50)
        binding.recyclerView.setDrawingCacheEnabled(true)
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)

        binding.recyclerView.setAdapter(sameDiscountItemsAdapter)
        // With a pool size of 0, views of item type 1 are never kept for reuse and are created
        // anew each time.
        binding.recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)


    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the store color is saved again and the header color is re-read
        // from prefs whenever the activity becomes visible.
        if (storeModel?.appearanceTheme?.mainColor != null) {
            Prefs.putString("pref_app_base_store_color", storeModel?.appearanceTheme?.mainColor)
        }

        binding.header?.setBackgroundColor(Prefs.getInt("pref_app_base_header_color", getResources().getColor(R.color.app_base_color)))

    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {
        val temporaryProducts = cartInfo?.temporaryProducts
        if (temporaryProducts != null) {
            for (prod in temporaryProducts) {
                // A product whose isFree is null counts as not free. Each such product is compared
                // with every adapter item, and setNumber's result is ignored, so every match is
                // updated.
                if (prod?.isFree != true) {
                    if (sameDiscountItemsAdapter != null && sameDiscountItemsAdapter?.departmentModels != null) {
                        for (prodDetail in sameDiscountItemsAdapter?.departmentModels!!) {
                            setNumber(prod, prodDetail)
                        }
                    }
                }
            }
        }

        // A new list is built from the adapter's items, now updated in place, and passed to
        // replaceData.
        val productsTempList = java.util.ArrayList<RecognizeProductModel>()

        if (sameDiscountItemsAdapter != null && sameDiscountItemsAdapter?.departmentModels != null) {
            productsTempList.addAll(sameDiscountItemsAdapter?.departmentModels!!)
        }
        sameDiscountItemsAdapter?.replaceData(productsTempList)

    }

    /**
     * An adapter item's id is taken from inCatalog when present, else from the item itself. E.g.
     * cart id 7 matching inCatalog.id 7 sets both quantities. A null cart quantity leaves
     * inCatalog null but the item ZERO. Returns true on a match.
     */
    private fun setNumber(prod: RecognizeProductModel?, prodDetail: RecognizeProductModel?): Boolean {
        if (prod?.id == if (prodDetail?.inCatalog == null) prodDetail?.id else prodDetail?.inCatalog?.id) {
            prodDetail?.inCatalog?.quantityInCart = prod?.quantityInCart
            prodDetail?.quantityInCart = (prod?.quantityInCart
                    ?: BigDecimal.ZERO)
            return true
        }
        return false
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    override fun activityTitle(): String? {
        // May be null when no "title" extra was passed.
        return intent?.getStringExtra("title")
    }
}
