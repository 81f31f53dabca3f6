/*
 * Shows one category row on the store home, made of a header with the title and product count and
 * a horizontal product list backed by ProductItemAdapter. The first bind of an ItemCategory marks
 * the item and asks the listener to load its products. Until the item's productList is non-null, a
 * shimmer placeholder runs and the list stays empty. The rows share one RecycledViewPool, so
 * product views can be reused across categories, and header clicks go to the listener.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.graphics.Color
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
import com.galtadex.melteto.presentation.store_home.data.model.ItemCategory
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.pagination.PaginationScrollListener

class ItemCategoryViewHolder(
    private val parent: ViewGroup,
    private val mSharedPool: RecyclerView.RecycledViewPool,
    private val listener: StoreHomeAdapter.EventListener,
    private val currentCurrency: String,
    private val currentCurrencyVal: String,
    private val storeName: String,
    private val storeModel: StoreModel,
    private val productEventListener: ProductItemAdapter.EventListener
) : BaseViewHolder<ItemCategory>(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_department, parent, false)
) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    private val productItemAdapter = ProductItemAdapter(storeModel, productEventListener)
    private val snapLayout = itemView.findViewById<View>(R.id.snapLayout)
    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    private val snapTextView = itemView.findViewById<TextView>(R.id.snapTextView)
    private val rightArrowImageView = itemView.findViewById<ImageView>(R.id.rightArrowImageView)
    private val shimmerLayout = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutFacebook)
    /**
     * These three values are taken from the inflated layout at construction so that bind can
     * restore the original look after a row has used the no-id style; the background keeps its
     * constant state, and newDrawable gives each restore a fresh drawable.
     */
    private val defaultImageVisibility = imageView.visibility
    private val defaultSnapBackground = snapLayout.background?.constantState
    private val defaultSnapTextColors = snapTextView.textColors

    init {
        recyclerView.setRecycledViewPool(mSharedPool)
        // Tells the RecyclerView that adapter changes do not change its own size.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = productItemAdapter
    }


    override fun bind(item: ItemCategory) {
        val productList = item.productList
        // The flag lives on the item, not the holder, so the load request goes out once per item
        // even when the item is bound into other holders; the products arrive in productList on a
        // later bind.
        if (!item.isListAdded) {
            item.isListAdded = true
            listener.getCategoryProducts(
                item.storeId,
                item.categoryID,
                item.departmentId,
                item.availableMode
            )
        }
        if (productList != null) {
            shimmerLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            // A copy is submitted, so the adapter gets its own list instance rather than the
            // item's list.
            productItemAdapter.submitList(ArrayList(productList))
        } else {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            // An empty list clears any products left over from the item this holder showed before.
            productItemAdapter.submitList(ArrayList())
        }
        // Each bind replaces the previous bind's listener; its callback currently does nothing.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(
            PaginationScrollListener(
                object : PaginationScrollListener.ScrollListener {
                    override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
                        if (!item.hasLoadedAllItems && item.loadingInProgress) {
                        }
                    }
                })
        )

        // The title is trimmed and followed by the count and the R.string.items text; for example
        // a title of " Drinks " with quantity 12 becomes "Drinks (12 " plus that text plus ")".
        snapTextView.text =
            item.category.title?.trim() + " (" + item.category.productQuantity + " " + itemView.context.getString(
                R.string.items
            ) + ")"
        // A null or empty category id hides the image and gives the header the base colour with
        // white text; a category with an id gets the layout's original look back.
        if (item.category.id == null || item.category.id?.isEmpty()!!) {
            imageView.visibility = View.GONE
            snapLayout.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.app_base_color
                )
            )
            snapTextView.setTextColor(Color.WHITE)
        } else {
            imageView.visibility = defaultImageVisibility
            snapLayout.background = defaultSnapBackground?.newDrawable()
            snapTextView.setTextColor(defaultSnapTextColors)
        }

        // The listener captures the item from this bind and is replaced on every bind.
        snapLayout.setOnClickListener {
            listener.onCategoryItemClicked(item)
        }
    }

}
