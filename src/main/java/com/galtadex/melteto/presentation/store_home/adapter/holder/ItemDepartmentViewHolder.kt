/*
 * Binds one department row: a header bar with the department's icon, title and product count,
 * above a horizontal list of its products. The first time an ItemDepartment is bound, the holder
 * asks the event listener for that department's products. It shows a shimmer until a later bind
 * finds the item's productList non-null. Each holder owns one ProductItemAdapter, while every
 * nested list uses the pool passed in.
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.StoreHomeAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemDepartment
import com.galtadex.melteto.stores.model.StoreModel
import com.galtadex.melteto.utility.pagination.PaginationScrollListener

class ItemDepartmentViewHolder(
    private val parent: ViewGroup,
    private val mSharedPool: RecyclerView.RecycledViewPool,
    private val listener: StoreHomeAdapter.EventListener,
    private val currentCurrency: String,
    private val currentCurrencyVal: String,
    private val storeName: String,
    private val storeModel: StoreModel,
    private val productEventListener: ProductItemAdapter.EventListener
) : BaseViewHolder<ItemDepartment>(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_department,
        parent,
        false
    )
) {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
    private val productItemAdapter =
        ProductItemAdapter(storeModel, productEventListener)

    private val snapLayout = (itemView.findViewById<View>(R.id.snapLayout))
    private val imageView = (itemView.findViewById<ImageView>(R.id.imageView))
    private val snapTextView = itemView.findViewById<TextView>(R.id.snapTextView)
    private val shimmerLayout = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutFacebook)
    /**
     * These are captured once at construction, before any bind changes them, so each bind can
     * restore the layout's own bar background and text colors; the constant state lets a fresh
     * drawable be made on every bind.
     */
    private val defaultSnapBackground = snapLayout.background?.constantState
    private val defaultSnapTextColors = snapTextView.textColors

    init {

        recyclerView.run {
            // Sharing the pool lets product views recycled from one department's list be reused by
            // another department's list.
            setRecycledViewPool(mSharedPool)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = productItemAdapter

        }
    }

    override fun bind(item: ItemDepartment) {

        val productList = item.productList
        val listAdded = item.isListAdded
        // isListAdded is stored on the item itself, so the request goes out once per
        // ItemDepartment instance, however many times the row is rebound while scrolling.
        if (!listAdded) {
            item.isListAdded = true
            listener.getDepartmentData(item.departmentId)
        }

        // A null list means the data has not arrived yet; an empty list counts as loaded, so the
        // shimmer is hidden and no products are shown.
        if (productList != null) {

            shimmerLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            productItemAdapter.submitList(ArrayList(productList))


        } else { // loading
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
            // Clears any products left over from the department this holder showed before.
            productItemAdapter.submitList(ArrayList())

        }

        // Each bind replaces the listener of the item bound before.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(PaginationScrollListener(object : PaginationScrollListener.ScrollListener {

            override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
                val loadedAllItems = item.hasLoadedAllItems

                if (!loadedAllItems) {

                    val loadingInProgress = item.loadingInProgress
                    if (loadingInProgress) {
                        // no further page is requested here
                    }

                }
            }
        }))

        val title = item.department.title
        val productQuantity = item.department.productQuantity


        // For a title of " Fruits " and a quantity of 12, this gives "Fruits (12 " followed by the
        // items string and ")".
        snapTextView.text = "${title?.trim()} (${productQuantity} ${itemView.context.getString(R.string.items)})"

        val icon = item.department.icon ?: ""

        // The match ignores case, so any icon URL containing no-image hides the image. A null icon
        // becomes an empty string here and is hidden again by the null-or-empty check below. Disk
        // caching is off, so the icon is not kept on disk between loads.
        if (!icon.contains("no-image", true)) {
            imageView.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .load(icon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView)
        } else {

            imageView.visibility = View.GONE
        }

        val itemIcon = item.department.icon
        // The defaults are restored first; without this, a bar switched to the base color for an
        // earlier department would keep that look.
        snapLayout.background = defaultSnapBackground?.newDrawable()
        snapTextView.setTextColor(defaultSnapTextColors)

        // A null or empty icon, or an icon with no department id, switches the bar to the base
        // color with white text; other cases keep the layout's original look.
        if (itemIcon.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            snapLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.app_base_color))
            snapTextView.setTextColor(Color.WHITE)
        } else {
            val categoryId = item.department.id
            if (categoryId.isNullOrEmpty()) {
                imageView.visibility = View.GONE
                snapLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.app_base_color))
                snapTextView.setTextColor(Color.WHITE)
            }
        }


        snapLayout.setOnClickListener {

            // Passes the tapped department together with the currency symbol and code this holder
            // was built with.
            listener.onDepartmentItemClicked(item.department, currentCurrency, currentCurrencyVal)
        }
    }
}
