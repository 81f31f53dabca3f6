/*
 * Binds one widget section: a header with the widget title above a horizontal product list that
 * shares a recycled view pool with other rows. On the first bind of a widget item, it asks the
 * store-home listener for that widget's products and flags the item so later binds do not ask
 * again. Until the product list is present, the row shows a shimmer with an empty list. Each bind
 * also attaches a fresh pagination scroll listener that refers to that bind's item. The header's
 * background color is fixed once at construction, and a tap on the header reports the item.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.StoreHomeAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemWidget
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.pagination.PaginationScrollListener

class ItemWidgetViewHolder(
    parent: ViewGroup,
    mSharedPool: RecyclerView.RecycledViewPool,
    private val listener: StoreHomeAdapter.EventListener,
    val currentCurrency: String,
    val storeModel: StoreModel,
    private val productEventListener: ProductItemAdapter.EventListener,
) : BaseViewHolder<ItemWidget>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_department, parent, false)
) {
    private val productItemAdapter =
        ProductItemAdapter(listener = productEventListener, storeModel = storeModel)
    /**
     * The nested horizontal list keeps one adapter and one layout manager for the life of the
     * holder. Only the submitted list changes from bind to bind.
     */
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView).apply {
        setRecycledViewPool(mSharedPool)
        setHasFixedSize(true)
        layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        adapter = productItemAdapter
    }
    private val snapLayout = itemView.findViewById<View>(R.id.snapLayout)
    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    private val snapTextView = itemView.findViewById<TextView>(R.id.snapTextView)
    private val shimmerLayout =
        itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutFacebook)
    var mainColor: Int? = null
    private var linkColor: Int? = null

    /**
     * The header color does not depend on the item, so it is set once here rather than on every
     * bind.
     */
    init {
        snapLayout.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.app_base_color
            )
        )
    }

    override fun bind(item: ItemWidget) {
        // The flag is stored on the item and set before the request, so rebinding the same widget
        // while its products load does not repeat the call.
        if (item.isDataInited.not()) {
            item.isDataInited = true
            // The department id is turned into a string by concatenation. For example, 12 becomes
            // "12", and a null widget or id becomes "null".
            listener.getWidgetProducts(item.widgetId, "" + item.widget?.departmentId)
        }
        val productList = item.productList
        // The previous bind's listener is cleared before a new one is added, so a recycled holder
        // keeps only one.
        recyclerView.clearOnScrollListeners()
        // The listener object captures this bind's item, so its checks read the flags of the
        // widget currently shown.
        recyclerView.addOnScrollListener(PaginationScrollListener(object :
            PaginationScrollListener.ScrollListener {
            override fun scrolledToLastItem(lastVisibleItemPossition: Int) {
                if (item.hasLoadedAllItems.not() && item.loadingInProgress) {
                }
            }

        }))
        // A null list means not loaded yet; any non-null list, even an empty one, stops the
        // shimmer and is shown.
        productList?.let {
            shimmerLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            productItemAdapter.submitList(ArrayList(it))
        }
            ?: run {
                // The products of whichever widget this recycled holder showed before are cleared
                // while the placeholder runs.
                productItemAdapter.submitList(arrayListOf())
                shimmerLayout.visibility = View.VISIBLE
                shimmerLayout.startShimmer()
            }

        // The title falls back to an empty string when the widget or its title is null, so a
        // recycled row never keeps the previous widget's title.
        val title = item.widget?.title ?: ""
        snapTextView.text = title
        // The click target is re-set on each bind so it reports the current widget item.
        snapLayout.setOnClickListener { listener.onWidgetItemClicked(item) }
    }
}
