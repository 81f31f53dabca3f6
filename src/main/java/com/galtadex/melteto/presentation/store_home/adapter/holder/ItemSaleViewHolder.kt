/*
 * Binds one sale section row: a header with a title and a horizontal product list nested inside
 * the outer store-home list. The nested RecyclerView and its ProductItemAdapter are built once per
 * holder and draw product views from a pool shared with other rows. Each bind asks the store-home
 * listener for the category's products only the first time it sees a given item. The row shows a
 * shimmer placeholder until the item's product list is filled, and shows the products when the row
 * is bound again.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.ProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.StoreHomeAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import com.galtadex.melteto.presentation.store_home.data.model.ItemSale
import com.galtadex.melteto.stores.model.StoreModel

class ItemSaleViewHolder(
    private val parent: ViewGroup, private val mSharedPool: RecyclerView.RecycledViewPool,
    private val listener: StoreHomeAdapter.EventListener,
    private val currentCurrency: String,
    private val currentCurrencyVal: String,
    private val storeName: String,
    private val storeModel: StoreModel,
    private val productEventListener: ProductItemAdapter.EventListener
) : BaseViewHolder<ItemSale>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_department, parent, false)
) {
    /**
     * One adapter lives for the whole life of the holder; recycling the holder to another item
     * only swaps the list it is given.
     */
    private val productItemAdapter = ProductItemAdapter(storeModel,listener = productEventListener)

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView).apply {
        // Sharing the pool lets product views scrolled out of one row be reused by another row
        // instead of being inflated again.
        setRecycledViewPool(mSharedPool)
        setHasFixedSize(true)
        layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        adapter = productItemAdapter
    }

    private val snapLayout = itemView.findViewById<View>(R.id.snapLayout)
    private val imageView = itemView.findViewById<ImageView>(R.id.imageView)
    private val snapTextView = itemView.findViewById<TextView>(R.id.snapTextView)
    private val rightArrowImageView =
        itemView.findViewById<ImageView>(R.id.rightArrowImageView)
    private val shimmerLayout =
        itemView.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutFacebook)

    override fun bind(item: ItemSale) {

        val productLIst = item.productList

        // The flag lives on the item, not the holder, so the request goes out once per item
        // however often it is rebound. It is set before the call, so a rebind while the load is
        // pending does not ask again.
        if (item.isListAdded.not()) {
            item.isListAdded = true
            val storeId = item.storeId
            val departmentId = item.departmentId
            val categoryID = item.categoryID
            val availableMode = item.availableMode
            listener.getCategoryProducts(storeId, categoryID, departmentId, availableMode)
        }


        // A null list means the products have not arrived yet; an empty list counts as loaded and
        // hides the shimmer.
        productLIst?.let {
            shimmerLayout.visibility = View.GONE
            shimmerLayout.stopShimmer()
            productItemAdapter.submitList(ArrayList(it))
        }
            ?: run {
                shimmerLayout.visibility = View.VISIBLE
                shimmerLayout.startShimmer()
                // The empty list clears products left over from the item this recycled holder
                // showed before.
                productItemAdapter.submitList(arrayListOf())
            }

        val title = item.title
        snapTextView.text = title
        rightArrowImageView.setImageResource(R.drawable.ic_arrow_right_white)
        // The click listener is replaced on every bind, so it always reports the item currently
        // shown.
        snapLayout.setOnClickListener { listener.onItemSaleClicked(item) }

    }
}
