/*
 * Shows a vertical list where each row is one category: a title with its product count, and a
 * horizontal, snapping list of that category's products loaded page by page from the store
 * products API. Binding a row resets its paging state, shows a skeleton placeholder and builds a
 * Paginate whose callbacks read the row's ViewHolder flags and call loadProducts. The sort
 * settings live on the adapter, and each row remembers the sort it last loaded with, so paging
 * restarts when they differ. Each product adapter created during binding is also kept in
 * holderList, where updateSort and updateInfo reach it.
 */
package com.galtadex.melteto.stores.view.adapter

import android.app.Activity
import android.content.Context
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
import com.faltenreich.skeletonlayout.applySkeleton
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paginate.Paginate
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.CategoryModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import io.reactivex.functions.Consumer
import java.math.BigDecimal

/**
 * The storeId and departmentId are sent with every product request, and rootId is only passed
 * through to the listener on a row click.
 */
class CategoriesSnapAdapter(
    val storeId: String?,
    val departmentId: String?,
    val context: Context,
    val rootId: Int,
    val storeModel: StoreModel,
    val listener: EventListener) :
    RecyclerView.Adapter<CategoriesSnapAdapter.ViewHolder>(), GravitySnapHelper.SnapListener {

    /**
     * Defaults that are copied into each product adapter on bind and again after each page
     * arrives, so changing them takes effect on the next bind or load.
     */
    var currentCurrency: String = "\$"
    var currentCurrencyVal: String = "USD"
    private var categoryModels = ArrayList<CategoryModel>()
    private val gson = Gson()
    /**
     * Receives a new product adapter on every bind, so adapters from earlier binds of recycled
     * rows stay in the set too.
     */
    private val holderList = hashSetOf<CategoriesProductAdapter>()
    /**
     * Null until updateSort is called, which matches a fresh ViewHolder's previous sort values, so
     * a row's first load is not seen as a sort change.
     */
    private var sortDirection: String? = null
    private var sortColumn: String? = null

    /**
     * Per-row paging state: loadingInProgress and hasLoadedAllItems answer the Paginate callbacks,
     * and pageNumber is the next page to request.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var skeleton: Skeleton? = null
        var previousSortDirection: String? = null
        var previousSortColumn: String? = null
        var hasLoadedAllItems: Boolean = false
        var loadingInProgress: Boolean = false
        /**
         * The non-null assertions throw at creation if the inflated layout lacks any of these ids.
         */
        var snapTextView = itemView.findViewById<TextView>(R.id.snapTextView)!!
        var snapLayout = itemView.findViewById<LinearLayout>(R.id.snapLayout)!!
        var recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)!!
        var rightArrowImageView = itemView.findViewById<ImageView>(R.id.rightArrowImageView)!!
        var pageNumber = 1
        var productList = arrayListOf<RecognizeProductModel>()
        var paginate: Paginate? = null
    }

    interface EventListener {
        fun onItemDepartementItemClicked(
            model: CategoryModel,
            currentCurrency: String,
            currentCurrencyVal: String,
            rootId: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_snap, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = categoryModels[position]

        holder.snapTextView.text =
            "${model.title} (${model.productQuantity} ${context.getString(R.string.items)}) "
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

        (holder.recyclerView.onFlingListener as? SnapHelper)?.attachToRecyclerView(null)
        // This adapter is the snap listener, so each snap reaches onSnap.
        with(GravitySnapHelper(Gravity.START, false, this)) {
            attachToRecyclerView(holder.recyclerView)
        }

        holder.rightArrowImageView.imageTintList = ColorStateList.valueOf(
            context.resources.getColor(R.color.app_base_color))
        holder.recyclerView.setItemViewCacheSize(500)
        holder.recyclerView.isDrawingCacheEnabled = true
        holder.recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val adapter = CategoriesProductAdapter(context, storeModel)
        adapter.currentCurrency = currentCurrency
        adapter.currentCurrencyVal = currentCurrencyVal
        holder.recyclerView.adapter = adapter
        // Sets the inner pool to keep zero recycled views of type 1.
        holder.recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)

        // The skeleton stays up until the first successful response calls showOriginal.
        holder.skeleton = holder.recyclerView.applySkeleton(R.layout.adapter)
        holder.skeleton?.showSkeleton()

        // A recycled holder still carries the previous category's page and products, so paging is
        // reset before the new Paginate can request page 1.
        holder.pageNumber = 1
        holder.hasLoadedAllItems = false
        holder.productList = arrayListOf()
        createPaginationMechanism(
            holder = holder,
            categoryId = model.id,
            departmentsProductAdapter = adapter
        )
        holderList.add(adapter)

        // Reports the model bound to this row at the time of binding, together with the adapter's
        // current currency values.
        holder.snapLayout.setOnClickListener {
            listener.onItemDepartementItemClicked(
                model = model,
                currentCurrency = currentCurrency,
                currentCurrencyVal = currentCurrencyVal,
                rootId = rootId)
        }
    }

    override fun getItemCount(): Int {
        return categoryModels.size
    }

    override fun onSnap(position: Int) {
        Log.d("Snapped: ", "$position")
    }

    /**
     * Every row uses the same layout, so a single view type is enough.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    /**
     * Empties every stored product adapter and rebinds all rows; the new sort is sent when each
     * row next loads, where loadProducts sees it differs from the row's previous sort.
     */
    fun updateSort(newSortDirection: String, newSortColumn: String) {
        sortDirection = newSortDirection
        sortColumn = newSortColumn

        holderList.forEach {
            it.updateData(arrayListOf())
        }
        notifyDataSetChanged()
    }

    fun updateData(departmentModels: ArrayList<CategoryModel>) {
        categoryModels = departmentModels
        notifyDataSetChanged()
    }

    private fun createPaginationMechanism(
        holder: ViewHolder,
        categoryId: String?,
        departmentsProductAdapter: CategoriesProductAdapter
    ) {
        // Paginate calls onLoadMore as the row nears its end, and skips the call while isLoading
        // is true or once hasLoadedAllItems is true.
        val callbacks: Paginate.Callbacks = object : Paginate.Callbacks {
            override fun onLoadMore() {
                holder.loadingInProgress = true
                loadProducts(categoryId, holder, departmentsProductAdapter)
            }

            override fun isLoading(): Boolean =
                holder.loadingInProgress

            override fun hasLoadedAllItems(): Boolean =
                holder.hasLoadedAllItems
        }

        // Unbinding the old instance stops callbacks that still target a previous category from
        // firing on this rebound row.
        holder.paginate?.unbind()
        // Loading starts when the row scrolls within 2 items of its end, with a loading item
        // appended while it runs.
        holder.paginate = Paginate.with(holder.recyclerView, callbacks)
            .setLoadingTriggerThreshold(2)
            .addLoadingListItem(true)
            .build()
    }

    private fun loadProducts(
        categoryId: String?,
        holder: ViewHolder,
        departmentsProductAdapter: CategoriesProductAdapter) {

        // A change of sort since this row's last load restarts paging from page 1 with an empty
        // list and re-enables loading, so each row picks up a new sort lazily on its next load.
        if (holder.previousSortDirection != sortDirection || holder.previousSortColumn != sortColumn) {
            holder.pageNumber = 1
            holder.productList = arrayListOf()
            holder.hasLoadedAllItems = false
            holder.previousSortDirection = sortDirection
            holder.previousSortColumn = sortColumn
        }
        // Requests up to 100 products per page for this category, using the adapter's current
        // sort.
        RetrofitConfig.subscribe(
            MelteToApiServices.createGetStoreProductsApiObservable(
                params = mapOf(
                    "params[storeId]" to storeId,
                    "params[departmentId]" to departmentId,
                    "params[categoryId]" to categoryId,
                    "params[confines][page]" to holder.pageNumber,
                    "params[confines][perPage]" to 100
                    ,"params[forPBTA]" to 1
                ),
                direction = sortDirection,
                column = sortColumn
            // A failed request clears the flag, so the row loads again when it is next bound.
            ).doOnError { holder.loadingInProgress = false },
            Consumer {
                holder.skeleton?.showOriginal()

                val products: List<RecognizeProductModel>? = gson.fromJson(
                    gson.toJson(it.data["products"]),
                    object : TypeToken<List<RecognizeProductModel?>?>() {}.type
                )

                // Drops products whose department title contains "obacco"; a missing department or
                // title keeps the product.
                val categoryProductsWithoutTobaccoList: List<RecognizeProductModel> =
                    products?.filter { !(it.department?.title?.contains("obacco") ?: false) } ?: emptyList()

                holder.pageNumber++
                holder.loadingInProgress = false

                // An empty page stops paging, including a page whose products were all removed by
                // the filter above.
                if (categoryProductsWithoutTobaccoList.isEmpty()) {
                    holder.hasLoadedAllItems = true
                }

                holder.productList.addAll(categoryProductsWithoutTobaccoList)
                // Removes repeats by equality while keeping first-seen order; for example 100 held
                // plus a page of 100 with 3 repeats leaves 197.
                val distinctProducts = holder.productList.distinct()
                holder.productList.clear()
                holder.productList.addAll(distinctProducts)

                departmentsProductAdapter.currentCurrency = currentCurrency
                departmentsProductAdapter.currentCurrencyVal = currentCurrencyVal
                departmentsProductAdapter.updateData(holder.productList)

                // Equal sizes mean this was the row's first filled page, so a full refresh is
                // done; otherwise the new items are inserted after the old end, for example 100
                // held plus 100 new inserts 100 items from position 100.
                if (holder.productList.size == categoryProductsWithoutTobaccoList.size) {
                    departmentsProductAdapter.notifyDataSetChanged()
                } else {
                    departmentsProductAdapter.notifyItemRangeInserted(
                        holder.productList.size - categoryProductsWithoutTobaccoList.size,
                        categoryProductsWithoutTobaccoList.size
                    )
                }
            },
            holder.itemView.context as Activity
        )
    }

    /**
     * Zeroes the cart quantity of every product in every stored adapter, then copies quantities
     * from the cart's non-free temporary products.
     */
    fun updateInfo(cartInfo: CartInfo?) {
        holderList.forEach { holder ->
            holder.products.forEachIndexed { index, _ ->
                holder.products[index].inCatalog?.quantityInCart = BigDecimal.ZERO
                holder.products[index].quantityInCart = BigDecimal.ZERO
            }

            cartInfo?.temporaryProducts?.forEach {
                // Free cart items don't change the shown quantities
                if (it?.isFree != true) {
                    for ((index, item) in holder.products.withIndex()) {
                        // Products with a catalog entry are matched by that entry's id, others by
                        // their own id, and the loop stops at the first match, so only one product
                        // per cart item is updated.
                        if (it?.id == (if (item.inCatalog == null) item.id else item.inCatalog?.id)) {
                            holder.products[index].quantityInCart = it?.quantityInCart
                            holder.products[index].inCatalog?.quantityInCart = it?.quantityInCart
                            break
                        }
                    }
                }
            }

            holder.updateData(null)
        }
    }
}
