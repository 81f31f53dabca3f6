/*
 * Shows a store's departments as vertical rows, each with a header and its own horizontal product
 * list that fills page by page from the store-products API. Binding a row reuses or creates a
 * DepartmentsProductAdapter, kept per department id in holderMap, and attaches a start-edge snap
 * helper and a Paginate instance whose onLoadMore calls loadProducts. loadProducts builds request
 * parameters for one of three cases: the ids "Featured product" and "Seasonal product", or any
 * other department. It merges the returned page into the holder's productList, pushes that list to
 * the inner adapter and drops rows whose load comes back empty. Paging state lives on each
 * ViewHolder and is reset when the holder is bound to a different department id. updateSort and
 * updateInfo walk holderMap to clear or refresh the inner adapters.
 */
package com.galtadex.melteto.stores.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paginate.Paginate
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.SvgDrawable
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_details_departemnt_product.DepartmentProductsFragment
import com.galtadex.melteto.stores.model.DepartmentModel
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.stores.view.fragment.FeaturedProductsFragment
import java.math.BigDecimal

/**
 * sortDirection and sortColumn are passed to every product request; updateSort changes them for
 * all rows at once.
 */
class DepartmentsSnapAdapter(val storeId: String?,
                             val context: Context,
                             private val fragmentManager: FragmentManager?,
                             val rootId: Int,
                             var sortDirection: String = "desc",
                             var sortColumn: String = "id",
                             var storeModel: StoreModel) :
    RecyclerView.Adapter<DepartmentsSnapAdapter.ViewHolder>(), GravitySnapHelper.SnapListener {

    /**
     * Held by reference from updateData, so the row removals done in loadProducts also change the
     * caller's list.
     */
    private var departmentModels: ArrayList<DepartmentModel> = ArrayList()
    private val gson: Gson = Gson()
    /**
     * Keyed by department id so a row's inner adapter, and the products already pushed into it,
     * survive when its holder is recycled and bound again; rows with a null id are never stored
     * and get a fresh adapter on each bind.
     */
    private val holderMap: HashMap<String, DepartmentsProductAdapter> = HashMap()
    /**
     * One pool is shared by every row's inner list, so product views scrolled out in one row can
     * be reused by another; up to 30 views of view type 1 are kept.
     */
    val recyclerViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(1, 30)
    }

    /**
     * When set, tints SVG department icons; other drawable types are left as loaded.
     */
    var linkColor: Int? = null
    /**
     * Header background for rows drawn without an icon; null falls back to R.color.app_base_color.
     */
    var mainColor: Int? = null
    /**
     * Copied into each inner adapter on bind and again after every successful load, so a change
     * here shows up the next time a row is bound or loaded.
     */
    var currentCurrency = "$"
    var currentCurrencyVal: String = "USD"
    var storeName: String = ""

    /**
     * Every outer row uses the same layout, so one view type covers the whole list.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    /**
     * Besides the views, the holder carries the paging state of the department it shows: next page
     * to request, in-flight flag, end-of-list flag, the merged products and the sort used for the
     * last request.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var snapTextView: TextView = itemView.findViewById(R.id.snapTextView)
        var snapLayout: LinearLayout = itemView.findViewById(R.id.snapLayout)
        var imageView: ImageView = itemView.findViewById(R.id.imageView)
        var rightArrowImageView: ImageView = itemView.findViewById(R.id.rightArrowImageView)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        var skeleton: Skeleton? = null
        /**
         * Page to request next; 1-based, increased only after a successful response.
         */
        var pageNumber = 1
        /**
         * Read by Paginate through isLoading to stop a second onLoadMore while a request is in
         * flight.
         */
        var loadingInProgress = false
        var hasLoadedAllItems: Boolean = false
        public var productList = ArrayList<RecognizeProductModel>()
        /**
         * Compared with the sort passed to loadProducts; a mismatch restarts paging from page 1.
         * Both start as null, so the first load always counts as a sort change.
         */
        var previousSortDirection: String? = null
        var previousSortColumn: String? = null
        var departmentId: String? = null
        /**
         * Replaced on every bind; the old instance is unbound first so only one Paginate watches
         * the inner list.
         */
        var paginate: Paginate? = null
    }

    /**
     * Each inner list scrolls horizontally, draws from the shared pool and keeps up to 50
     * off-screen views cached before they go back to the pool.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_snap, parent, false)
        return ViewHolder(view).apply {
            recyclerView.setRecycledViewPool(recyclerViewPool)
            recyclerView.setItemViewCacheSize(50)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                RecyclerView.HORIZONTAL,
                false
            )
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = departmentModels[position]
        // A recycled holder can arrive with another department's paging state; resetting it here
        // keeps page numbers and products from leaking between rows. The sort fields are not
        // reset, so loadProducts still compares them with the current sort.
        if (holder.departmentId != model.id) {
            holder.departmentId = model.id
            holder.pageNumber = 1
            holder.loadingInProgress = false
            holder.hasLoadedAllItems = false
            holder.productList = ArrayList()
        }
        // For a title "Dairy" with productQuantity 12 this gives "Dairy (12 <items text>) ", where
        // the middle word is the R.string.items value.
        holder.snapTextView.text = model.title + " (" + model.productQuantity + " " + context.getString(R.string.items) + ") "

        // A snap helper is attached on the first bind of a holder, snapping items to the start edge.
        if (holder.recyclerView.onFlingListener == null) {
            // SnapHelper.attachToRecyclerView throws when a fling listener is already set, which
            // is why the null check above guards this on rebinds.
            val snapHelper = GravitySnapHelper(Gravity.START, false, this)
            snapHelper.attachToRecyclerView(holder.recyclerView)
        }

        // The first bind of a department creates its adapter; later binds reuse the one stored
        // under the same id below.
        val adapter = holderMap[model.id] ?: run {
            DepartmentsProductAdapter(
                context,
                rootId,
                fragmentManager
            )
        }
        adapter.currentCurrency = currentCurrency
        adapter.currentCurrencyVal = currentCurrencyVal
        adapter.storeName = storeName
        // Unbinding before the adapter swap stops the previous Paginate from reacting to the new
        // list.
        holder.paginate?.unbind()
        holder.recyclerView.adapter = adapter

        // The skeleton is reapplied on every bind and stays visible until a load for this row
        // succeeds and calls showOriginal.
        holder.skeleton = holder.recyclerView.applySkeleton(R.layout.adapter)
        holder.skeleton?.showSkeleton()

        // Captures the current sortDirection and sortColumn; after updateSort, the rebind
        // triggered by notifyDataSetChanged builds a Paginate with the new values.
        createPaginationMechanism(holder, model.id, adapter, sortDirection, sortColumn)
        model.id?.run {
            holderMap[this] = adapter
        }

        // Only an icon URL together with a department id leads to an image load; a missing icon or
        // id gives the filled header with white text and a white arrow instead.
        if (!model.icon.isNullOrEmpty()) {
            if (!model.id.isNullOrEmpty()) {
                // An icon URL containing "no-image" (any case) is not loaded, and imageView
                // visibility is left as the recycled holder had it; the arrow is still tinted
                // below.
                if (!model.icon.toString().contains("no-image", true)) {
                    holder.imageView.visibility = View.VISIBLE
                    // Disk caching is turned off, so the icon is fetched again when it is not in
                    // Glide's memory cache.
                    Glide
                        .with(context)
                        .load(Helper.getUrlWithHeaders(model.icon))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // Only SvgDrawable results are tinted, and only when linkColor is
                                // non-null.
                                when (resource) {
                                    is SvgDrawable -> {
                                        linkColor?.apply {
                                            val wrappedDrawable = DrawableCompat.wrap(resource)
                                            DrawableCompat.setTint(wrappedDrawable, this)
                                            holder.imageView.setImageDrawable(wrappedDrawable)
                                        }
                                    }
                                }
                                // Returning false lets Glide go on delivering the resource to the
                                // target as usual.
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean,
                            ): Boolean {
                                // Returning false leaves failure handling to Glide's default
                                // behaviour for the target.
                                return false
                            }
                        })
                        .into(holder.imageView)
                }

                holder.rightArrowImageView.imageTintList = ColorStateList.valueOf(context.resources.getColor(R.color.app_base_color))

            } else {
                holder.imageView.visibility = View.GONE
                holder.snapLayout.setBackgroundColor(mainColor ?: context.resources.getColor(
                        R.color.app_base_color
                    ))
                holder.snapTextView.setTextColor(Color.WHITE)
                holder.rightArrowImageView.setImageResource(R.drawable.ic_arrow_right_white)
            }
        } else {
            holder.imageView.visibility = View.GONE
            holder.snapLayout.setBackgroundColor(mainColor ?: context.resources.getColor(
                    R.color.app_base_color
                ))
            holder.snapTextView.setTextColor(Color.WHITE)
            holder.rightArrowImageView.setImageResource(R.drawable.ic_arrow_right_white)
        }

        // The listener captures this bind's model, so a rebind replaces it with the new
        // department.
        holder.snapLayout.setOnClickListener {
            // The two tag rows open a featured-products screen carrying the id, currency symbol
            // and storeModel; every other id opens the department screen with its model passed in
            // a Bundle.
            when (model.id) {
                "Featured product",
                "Seasonal product" -> {
                    Helper.createNewFragmentAddingToBackStack(
                        FeaturedProductsFragment.newInstance(model.id, currentCurrency, storeModel),
                        R.id.homeRootLayout,
                        fragmentManager,
                        FeaturedProductsFragment.TAG
                    )
                }

                else -> {
                    // The keys "departmentModel", "rootId", "currency" and "currencyVal" must
                    // match what DepartmentProductsFragment reads from its arguments.
                    val departmentProductsFragment = DepartmentProductsFragment.newInstance(Bundle().apply{
                        putSerializable("departmentModel", model)
                        putInt("rootId", rootId)
                        putString("currency", currentCurrency)
                        putString("currencyVal", currentCurrencyVal)
                    })
                    // Both branches go through Helper.createNewFragmentAddingToBackStack with
                    // R.id.homeRootLayout as the container and the fragment's TAG.
                    Helper.createNewFragmentAddingToBackStack(
                        departmentProductsFragment,
                        R.id.homeRootLayout,
                        fragmentManager,
                        DepartmentProductsFragment.TAG
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return departmentModels.size
    }

    /**
     * Called by GravitySnapHelper when a row's list settles; it only logs the position.
     */
    override fun onSnap(position: Int) {
        Log.d("Snapped: ", "$position")
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter afterwards.
     */
    fun updateData(departmentModels: ArrayList<DepartmentModel>) {
        this.departmentModels = departmentModels
    }

    /**
     * Each bind builds a new Paginate whose callbacks read and write the state of this holder, and
     * whose loads go through the adapter passed in, not whatever the holder shows later.
     */
    private fun createPaginationMechanism(holder: ViewHolder, departmentId: String?, departmentsProductAdapter: DepartmentsProductAdapter, sortDirection: String? = null, sortColumn: String? = null) {
        holder.paginate = Paginate.with(holder.recyclerView, (object : Paginate.Callbacks {
            override fun onLoadMore() {
                // Set before the request starts, so isLoading reports true while it is in flight.
                holder.loadingInProgress = true
                loadProducts(departmentId, holder, departmentsProductAdapter, sortDirection, sortColumn)
            }

            override fun isLoading(): Boolean {
                return holder.loadingInProgress
            }

            override fun hasLoadedAllItems(): Boolean {
                return holder.hasLoadedAllItems
            }
        })).setLoadingTriggerThreshold(2)
            .addLoadingListItem(true)
            .build()
    }

    /**
     * Every stored inner adapter is emptied, then a full rebind creates new Paginate instances
     * with the new sort. The holder's page and product list are reset on the next loadProducts
     * call, because its stored sort no longer matches.
     */
    fun updateSort(newSortDirection: String, newSortColumn: String) {
        this.sortDirection = newSortDirection
        this.sortColumn = newSortColumn
        holderMap.forEach {
            // Inside apply, updateData resolves to the inner adapter's own method, not this
            // class's.
            it.value?.apply {
                updateData(ArrayList())
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Each branch merges the new page into holder.productList with distinct(), which keeps the
     * first of any items equal by equals and preserves order, and then hands that list to the
     * inner adapter.
     */
    private fun loadProducts(departmentId: String?, holder: ViewHolder, departmentsProductAdapter: DepartmentsProductAdapter, sortDirection: String? = null, sortColumn: String? = null) {
        // Loads only while the host BaseActivity is at least STARTED; any other Context, or a
        // stopped activity, drops the request and clears loadingInProgress, so Paginate can call
        // onLoadMore again for this row.
        if ((context as? BaseActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) {
            holder.loadingInProgress = false
            return
        }

        // Comparing the stored sort with the requested one restarts paging, so pages requested
        // under an older sort are not mixed into the list.
        if (holder.previousSortDirection != sortDirection || holder.previousSortColumn != sortColumn) {
            holder.pageNumber = 1
            holder.hasLoadedAllItems = false
            holder.productList = ArrayList()
            holder.previousSortDirection = sortDirection
            holder.previousSortColumn = sortColumn
        }

        when (departmentId) {
            "Featured product" -> {
                // Featured and seasonal rows request up to 100 products by tag instead of by
                // department id.
                val featuredProduct = mapOf(
                    "params[storeId]" to storeId,
                    "params[tag]" to "Featured",
                    "params[confines][page]" to holder.pageNumber,
                    "params[confines][perPage]" to 100,
                    "params[forPBTA]" to 1
                )
                RetrofitConfig.subscribe(MelteToApiServices.Factory.createGetStoreProductsApiObservable(
                    featuredProduct,
                    sortDirection,
                    sortColumn
                // A failed request clears the flag, so the row loads again when it is next bound.
                ).doOnError { holder.loadingInProgress = false }, onNext = { response ->
                    if ((context as? BaseActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) {
                        // A response that arrives after the activity has dropped below STARTED is
                        // discarded without advancing pageNumber, so the same page is asked for
                        // again later.
                        holder.loadingInProgress = false
                        return@subscribe
                    }

                    // Products from tobacco departments are left out
                    val productList = gson.fromJson<List<RecognizeProductModel>>(gson.toJson(response.data["products"]), object :
                        TypeToken<List<RecognizeProductModel>>() {}.type)
                        ?.filter {
                            // The match has no ignoreCase; the substring starts after the first
                            // letter, so either case of that letter matches.
                            !it.department?.title.orEmpty().contains("obacco")
                        } ?: emptyList()

                    holder.pageNumber++
                    holder.loadingInProgress = false
                    holder.hasLoadedAllItems = true
                    holder.productList.addAll(productList)
                    val cpy = holder.productList.distinct()
                    holder.productList.clear()
                    holder.productList.addAll(cpy)
                    departmentsProductAdapter.currentCurrency = currentCurrency
                    departmentsProductAdapter.currentCurrencyVal = currentCurrencyVal
                    departmentsProductAdapter.storeName = storeName
                    departmentsProductAdapter.updateData(holder.productList)

                    if (holder.productList.isEmpty()) {
                        // An empty featured result removes the last row of the outer list; this
                        // branch relies on the featured row sitting at the end and does not look
                        // its position up.
                        val lastIndex = departmentModels.size - 1
                        departmentModels.removeAt(lastIndex)
                        notifyItemRemoved(lastIndex)
                        return@subscribe
                    } else {
                        // The label is rewritten from the merged size, so the header shows how
                        // many products survived filtering and de-duplication.
                        departmentModels[departmentModels.size - 1].productQuantity = holder.productList.size
                        holder.snapTextView.text = "${departmentModels[departmentModels.size - 1].title} ( ${departmentModels[departmentModels.size - 1].productQuantity} ${context.getString(R.string.items)} ) "
                        // Equal sizes mean the list held nothing before this page, so a full
                        // refresh is used; otherwise only the new tail is announced, e.g. 100
                        // existing plus 40 new gives notifyItemRangeInserted(100, 40).
                        if (holder.productList.size == productList.size) {
                            departmentsProductAdapter.notifyDataSetChanged()
                        } else {
                            departmentsProductAdapter.notifyItemRangeInserted(holder.productList.size - productList.size, productList.size)
                        }
                    }

                    holder.skeleton?.showOriginal()
                }, context = context as BaseActivity)
            }

            "Seasonal product" -> {
                // Same request as the featured branch with the "Seasonal" tag.
                val seasonalProduct = mapOf(
                    "params[storeId]" to storeId,
                    "params[tag]" to "Seasonal",
                    "params[confines][page]" to holder.pageNumber,
                    "params[confines][perPage]" to 100,
                    "params[forPBTA]" to 1
                )

                RetrofitConfig.subscribe(MelteToApiServices.Factory.createGetStoreProductsApiObservable(
                    seasonalProduct,
                    sortDirection,
                    sortColumn
                // A failed request clears the flag, so the row loads again when it is next bound.
                ).doOnError { holder.loadingInProgress = false }, onNext = { response ->
                    if ((context as? BaseActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) != true) {
                        holder.loadingInProgress = false
                        return@subscribe
                    }

                    val productList: List<RecognizeProductModel> = gson.fromJson<List<RecognizeProductModel>>(
                        gson.toJson(response.data["products"]),
                        object : TypeToken<List<RecognizeProductModel>>() {}.type
                    )?.filter { !it.department?.title.orEmpty().contains("obacco") } ?: emptyList()
                    holder.pageNumber++
                    holder.loadingInProgress = false
                    holder.hasLoadedAllItems = true
                    holder.productList.addAll(productList)
                    val cpy = holder.productList.distinct()
                    holder.productList.clear()
                    holder.productList.addAll(cpy)
                    departmentsProductAdapter.currentCurrency = currentCurrency
                    departmentsProductAdapter.currentCurrencyVal = currentCurrencyVal
                    departmentsProductAdapter.storeName = storeName
                    departmentsProductAdapter.updateData(holder.productList)

                    if (holder.productList.isEmpty()) {
                        // Unlike the featured branch, the row to remove is found by its id.
                        val seasonalProductIndex: Int = departmentModels.indexOfFirst {
                            it.id == departmentId
                        }


                        if (seasonalProductIndex > -1) {
                            departmentModels.removeAt(seasonalProductIndex)
                            notifyItemRemoved(seasonalProductIndex)
                        } else {
                            // The id is no longer in the list, so the inner adapter is only
                            // refreshed with the empty data.
                            departmentsProductAdapter.notifyDataSetChanged()
                        }
                        return@subscribe
                    } else {
                        // The count goes to the first row of the outer list; this branch relies on
                        // the seasonal row sitting at position 0.
                        departmentModels[0].productQuantity = holder.productList.size
                        holder.snapTextView.text = "${departmentModels[0].title} (${departmentModels[0].productQuantity} ${context.getString(R.string.items)}) "
                        if (holder.productList.size == productList.size) {
                            departmentsProductAdapter.notifyDataSetChanged()
                        } else {
                            departmentsProductAdapter.notifyItemRangeInserted(holder.productList.size - productList.size, productList.size)
                        }
                    }

                    holder.skeleton?.showOriginal()
                }, context = context as BaseActivity)
            }

            else -> {
                // Ordinary departments are paged by department id, 100 products per request, until
                // a page comes back empty.
                val data = mapOf(
                    "params[storeId]" to storeId,
                    "params[departmentId]" to departmentId,
                    "params[confines][page]" to holder.pageNumber,
                    "params[confines][perPage]" to 100,
                    "params[forPBTA]" to 1
                )
                RetrofitConfig.subscribe(MelteToApiServices.Factory.createGetStoreProductsApiObservable(
                    data,
                    sortDirection,
                    sortColumn
                // A failed request clears the flag, so the row loads again when it is next bound.
                ).doOnError { holder.loadingInProgress = false }, onNext = { response ->
                    if ((context as? BaseActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
                        // response.data["products"] is turned back into JSON and parsed into typed
                        // models; a missing key serializes to null, Gson then returns null, and
                        // the elvis yields an empty list.
                        val productList: List<RecognizeProductModel> = gson.fromJson<List<RecognizeProductModel>>(
                            gson.toJson(response.data["products"]),
                            object : TypeToken<List<RecognizeProductModel>>() {}.type
                        )?.filter { !it.department?.title.orEmpty().contains("obacco") } ?: emptyList()
                        holder.loadingInProgress = false

                        // Only an empty page ends paging here, so a department of exactly 100
                        // products takes one more request before it is marked complete.
                        if (productList.isEmpty()) {
                            holder.hasLoadedAllItems = true
                        }

                        holder.productList.addAll(productList)
                        val cpy = holder.productList.distinct()
                        holder.productList.clear()
                        holder.productList.addAll(cpy)
                        departmentsProductAdapter.currentCurrency = currentCurrency
                        departmentsProductAdapter.currentCurrencyVal = currentCurrencyVal
                        departmentsProductAdapter.storeName = storeName
                        departmentsProductAdapter.updateData(holder.productList)
                        // An empty list on page 1 means the department has no products left after
                        // filtering, and its row is removed from the outer list.
                        if (holder.productList.isEmpty() && holder.pageNumber == 1) {
                            val departmentsIndex: Int = departmentModels.indexOfFirst {
                                it.id == departmentId
                            }

                            if (departmentsIndex > -1) {
                                departmentModels.removeAt(departmentsIndex)
                                notifyItemRemoved(departmentsIndex)
                            } else {
                                departmentsProductAdapter.notifyDataSetChanged()
                            }
                        } else {
                            // The header count is rewritten only once every page is in; e.g. pages
                            // of 100 and 30 followed by an empty page set the label to 130.
                            if (holder.hasLoadedAllItems) {
                                val departmentsIndex: Int = departmentModels.indexOfFirst {
                                    it.id == departmentId
                                }
                                if (departmentsIndex > -1) {
                                    departmentModels[departmentsIndex].apply {
                                        productQuantity = holder.productList.size
                                        holder.snapTextView.text = "${title} (${productQuantity} ${context.getString(R.string.items)}) "
                                    }
                                }
                            }
                            // Advanced on every non-removal response, including the final empty
                            // page.
                            holder.pageNumber++
                            departmentsProductAdapter.notifyDataSetChanged()
                        }
                        holder.skeleton?.showOriginal()
                    } else {
                        // A late response after the activity stops is dropped without advancing
                        // pageNumber.
                        holder.loadingInProgress = false
                    }
                }, context = context as BaseActivity)
            }
        }
    }

    /**
     * Resets cart quantities to zero on every stored inner adapter, then copies each cart quantity
     * to the first matching entry, and refreshes each inner adapter.
     */
    fun updateInfo(cartInfo: CartInfo?) {
        holderMap.forEach {
            // Inside apply, departmentModels and notifyDataSetChanged resolve to the inner
            // adapter's own members when it declares them, and otherwise to this adapter's.
            it.value?.apply {
                departmentModels.forEach {
                    it.quantityInCart = BigDecimal.ZERO
                    it.inCatalog?.quantityInCart = BigDecimal.ZERO
                }

                cartInfo?.temporaryProducts?.forEach {
                    for (departmentModel in departmentModels) {
                        // An entry with an inCatalog record is matched by that record's id;
                        // otherwise it is matched by its own id.
                        val productId = if (departmentModel.inCatalog == null) departmentModel.id else departmentModel.inCatalog?.id
                        // Free cart items never change the shown quantity; break stops at the
                        // first matching entry, so a duplicate id later in the list keeps zero.
                        if (!it.isFree && it.id == productId) {
                            departmentModel.quantityInCart = it.quantityInCart
                            departmentModel.inCatalog?.quantityInCart = it.quantityInCart
                            break
                        }
                    }
                }

                // Runs once per inner adapter, after all cart items have been applied.
                notifyDataSetChanged()
            }
        }
    }
}
