/*
 * Shows product categories as vertical rows, and each row holds a horizontal, snapping list of
 * that category's products drawn by a TodayDealsProductAdapter. updateData replaces the
 * category-to-products multimap and its key order. onBindViewHolder reads a key by position,
 * builds a fresh child adapter from that key's products and records it in holderList. updateInfo
 * walks the recorded child adapters, zeroes each product's cart quantity and copies quantities
 * from the cart's temporary products, so it reaches only rows that have been bound. updateData
 * sends no change notification, so the caller must refresh the adapter.
 */
package com.galtadex.melteto.stores.view.adapter

import android.content.res.ColorStateList
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.faltenreich.skeletonlayout.Skeleton
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import com.google.gson.Gson
import com.galtadex.melteto.R
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.ProductCategoryModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.math.BigDecimal

class TodayDealsSnapAdapter(val storeId:String?): RecyclerView.Adapter<TodayDealsSnapAdapter.ViewHolder>() , GravitySnapHelper.SnapListener{
    /**
     * ArrayListMultimap.get returns an empty collection for an absent key, not null, so the size
     * and copy in binding always get a list.
     */
    private var categoryModels: Multimap<ProductCategoryModel, RecognizeProductModel> = ArrayListMultimap.create()
    /**
     * Keys are kept in the multimap's key-set order, and outer position n shows keys[n].
     */
    private var keys: MutableList<ProductCategoryModel> = mutableListOf()
    private val gson: Gson = Gson()
    /**
     * Each child adapter made in binding is kept here so updateInfo can push cart quantities to
     * it; nothing in this class ever removes entries.
     */
    private val holderList = HashSet<TodayDealsProductAdapter>()



    var currentCurrency: String = "$"
    var currentCurrencyVal: String = "USD"
    var storeName: String = ""

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var snapTextView: TextView = itemView.findViewById(R.id.snapTextView)
        var snapLayout: LinearLayout = itemView.findViewById(R.id.snapLayout)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        var rightArrowImageView: ImageView = itemView.findViewById(R.id.rightArrowImageView)
        var pageNumber: Int = 1
        var productList = arrayListOf<RecognizeProductModel>()
        var loadingInProgress: Boolean = false
        var hasLoadedAllItems: Boolean = false
        var skeleton: Skeleton? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.adapter_snap, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem: ProductCategoryModel = keys[position]
        // For example, a category titled Fruit with 3 products reads "Fruit (3 " followed by the
        // items string and ") ".
        holder.snapTextView.text =
            "${currentItem?.title} (${categoryModels.get(currentItem).size} ${holder.itemView.context.getString(R.string.items)}) "
        holder.recyclerView.layoutManager = LinearLayoutManager(
            holder.recyclerView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        (holder.recyclerView.onFlingListener as? SnapHelper)?.attachToRecyclerView(null)
        // An earlier SnapHelper on a recycled row is detached first, because attaching to a
        // RecyclerView that already has an OnFlingListener throws IllegalStateException; snaps are
        // reported to onSnap.
        val snapHelper: SnapHelper = GravitySnapHelper(Gravity.START, false, this)
        snapHelper.attachToRecyclerView(holder.recyclerView)
        holder.rightArrowImageView.setImageTintList(
            ColorStateList.valueOf(
                holder.itemView.context.resources.getColor(
                    R.color.app_base_color
                )
            )
        )

        // Up to 500 off-screen child views are kept per row, so scrolling back does not rebind
        // them.
        holder.recyclerView.setItemViewCacheSize(500);
        holder.recyclerView.setDrawingCacheEnabled(true);
        holder.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // toMutableList builds a new list that holds the same product objects.
        val productList = categoryModels.get(currentItem)?.toMutableList()?: mutableListOf()

        val todayDealsProductAdapter= TodayDealsProductAdapter(productList)

        todayDealsProductAdapter.currentCurrency = currentCurrency
        todayDealsProductAdapter.currentCurrencyVal = currentCurrencyVal
        todayDealsProductAdapter.storeName = storeName


        holder.recyclerView.adapter = todayDealsProductAdapter
        // A limit of zero means recycled child views of type 1 are dropped rather than pooled for
        // reuse.
        holder.recyclerView.recycledViewPool.setMaxRecycledViews(1, 0);

        // updateInfo can reach only adapters that have been added here.
        holderList.add(todayDealsProductAdapter)


        holder.snapLayout.setOnClickListener {

        }
    }

    override fun getItemCount(): Int {
        return keys.size
    }

    /**
     * Snap positions are only logged.
     */
    override fun onSnap(position: Int) {
        Log.d("Snapped: ", "" + position)
    }

    // Method to update the data set
    fun updateData(departmentModels: Multimap<ProductCategoryModel, RecognizeProductModel>) {
        // No observer is notified here, so rows show the new data only after the caller triggers a
        // refresh.
        this.categoryModels = departmentModels
        this.keys = departmentModels.keySet().toMutableList()
    }

    fun updateInfo(cartInfo: CartInfo?) {
        for(h in holderList){
            // The first pass sets every product, and its catalog entry if present, to zero, so
            // products no longer in the cart show none; products must be non-null or this throws.
            for ((index, model) in h.products!!.withIndex()) {
                h.products!![index]!!.quantityInCart = BigDecimal.ZERO
                h.products!![index]!!.inCatalog?.quantityInCart = BigDecimal.ZERO

            }

            // Update all item in item list
            cartInfo?.temporaryProducts?.forEach { product ->
                if (product?.isFree == true) {
                    // Free products are skipped and never set a row's quantity.
                    return@forEach
                }
                // return@loop leaves this run block after the first matching row, so later rows
                // with the same id keep zero.
                run loop@{
                    h.products!!.forEachIndexed { index, category ->
                        // Items listed in the catalog are matched by their catalog id
                        val categoryInCatalog = category?.inCatalog
                        // For example, a row with id 7 whose inCatalog id is 12 matches a cart
                        // product with id 12, not 7.
                        val categoryId = if (categoryInCatalog == null) category?.id else categoryInCatalog.id
                        if (product?.id == categoryId) {
                            h.products!![index]!!.quantityInCart = product?.quantityInCart
                            h.products!![index]!!.inCatalog?.quantityInCart =
                                product?.quantityInCart
                            return@loop
                        }
                    }
                }
            }
            // Called once per child after all its quantities are set.
            h.updateData(null)
        }
    }

    /**
     * Every outer row reports type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

}
