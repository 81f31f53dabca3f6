/*
 * Shows the lines of past orders in a RecyclerView, inflating one item_order_history_product row
 * per product and filling it from the adapter's own copy of the list. Every bind goes through
 * bindItemData, which picks one of four row forms: a title-only row when storeProductId contains
 * "collect", an out-of-stock row for skipped items, a replacement row with the substitute's image
 * and price, or a normal row with an optional discount badge. updatData swaps in a new list and
 * lets DiffUtil send the changes, and partial rebinds can carry a Bundle whose "item" entry is
 * bound instead of the stored product.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.shoping_basket.model.OrderProductModel
import com.galtadex.melteto.shoping_basket.model.OrderProductStatusEnum

class OrdersHistoryRecyclerAdapter(val context: Context, products: ArrayList<OrderProductModel>) :
    RecyclerView.Adapter<OrdersHistoryRecyclerAdapter.ItemViewHolder>() {

    /**
     * Read at bind time as the prefix of every price, so changing it alters only rows bound
     * afterwards.
     */
    var currentCurrency = "$"

    /**
     * Kept separate from the constructor list, so later changes to the caller's list reach the
     * adapter only through updatData.
     */
    private val orders = arrayListOf<OrderProductModel>()

    init {

        orders.addAll(products)
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val unitTextView: TextView = itemView.findViewById(R.id.unitTextView)
        val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
        val contentLayout: LinearLayout = itemView.findViewById(R.id.content)
        val replacedTextView: TextView = itemView.findViewById(R.id.replacedTextView)
        val replacedMaskView: View = itemView.findViewById(R.id.replacedMaskView)
        val replacedImageView: ImageView = itemView.findViewById(R.id.replacedImageView)
        val discountTextView: TextView = itemView.findViewById(R.id.discountTextView)
        val titleTextView: TextView = itemView.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_history_product, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = orders[position]
        bindItemData(holder, item)
    }

    /**
     * Only the first payload is used, and it must be a Bundle; if its "item" entry is missing the
     * row is left as it was.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            val item = orders[position]
            bindItemData(holder, item)
        } else {
            val b = payloads[0] as Bundle

            val product = b.getSerializable("item") as OrderProductModel? ?: return
            bindItemData(holder, product)
        }
    }

    private fun bindItemData(holder: ItemViewHolder, item: OrderProductModel) {

        // Products without a storeProductId are skipped without touching any view of the holder.
        if (item.storeProductId == null)
            return

        //adding possible collect
        if (item.storeProductId!!.contains("collect", true)) {
            // The match ignores case, so an id such as "Collect" also hides the content layout and
            // shows the id itself as the title.
            holder.titleTextView.visibility = View.VISIBLE
            holder.contentLayout.visibility = View.GONE
            holder.titleTextView.text = item.storeProductId
            return
        } else {
            holder.titleTextView.visibility = View.GONE
            holder.contentLayout.visibility = View.VISIBLE
        }

        holder.nameTextView?.text = item.title
        holder.unitTextView?.text = item.volume ?: ""
        // Quantity 2 and price 3.5 give "2 x $3.5   $" followed by the formatter's output for
        // "7.0". A null quantity or price throws here because of the non-null assertions.
        holder.priceTextView?.text =
            "${item.quantity} x ${currentCurrency}${item.price}   ${currentCurrency}${Helper.numberFormatterByTwoDigits((item.quantity!!.toDouble() * item.price!!.toDouble()).toString())}"

        // Only non-null images are loaded, and the placeholder, error and fallback all use
        // ic_empty_image.
        item.image?.let { image ->

            Glide.with(context)
                .load(Helper.getUrlWithHeaders(image))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(holder.imageView)
        }

        var isReplaced = false
        if (item.status == OrderProductStatusEnum.REPLACED.value) {
            isReplaced = true
        }

        //for replacement
        if (!isReplaced) {
            // INVISIBLE keeps the label's space in the layout, while the mask and icon are removed
            // entirely.
            holder.replacedTextView.visibility = View.INVISIBLE
            holder.replacedMaskView.visibility = View.GONE
            holder.replacedImageView.visibility = View.GONE

            if (item.status == OrderProductStatusEnum.SKIPPED.value) {
                holder.discountTextView.visibility = View.GONE
                // Replaces the quantity and price text set above, so a skipped line shows no
                // amount.
                holder.priceTextView?.text = context.getString(R.string.out_of_stock)
            } else {
                // Sets the same text as the earlier assignment for rows that are neither replaced
                // nor skipped.
                holder.priceTextView?.text =
                    "${item.quantity} x ${currentCurrency}${item.price}   ${currentCurrency}${Helper.numberFormatterByTwoDigits((item.quantity!!.toDouble() * item.price!!.toDouble()).toString())}"

                val discount = item.discount
                // The badge appears only when exist is exactly 1, and a null or any other value
                // hides it.
                if (discount?.exist != null && discount.exist!! == 1) {
                    Helper.getDiscountTextAndImage(
                        item.price?.toDouble(),
                        discount, holder.discountTextView, context
                    )
                    // The tag stored under itemDiscountModel is read when the click happens, not
                    // when the row is bound.
                    holder.discountTextView.setOnClickListener {
                        Helper.showDiscountDialog(
                            context,
                            discount,
                            holder.discountTextView.getTag(R.integer.itemDiscountModel),
                            item.title,
                            item.image,
                            item.price,
                            "/ ${item.priceUnit}",
                            ""
                        )

                    }
                } else {
                    holder.discountTextView.visibility = View.GONE
                }
            }
        } else {
            //replaced
            holder.replacedTextView.visibility = View.VISIBLE
            // The mask and icon mark the line as substituted, and the discount badge is always
            // hidden for it.
            holder.replacedMaskView.visibility = View.VISIBLE
            holder.replacedImageView.visibility = View.VISIBLE
            holder.discountTextView.visibility = View.GONE

            // The replacement image goes into its own view, and the original image set above stays
            // in imageView.
            if (item.replacement?.image != null) {
                Glide.with(context)
                    .load(Helper.getUrlWithHeaders(item.replacement?.image))
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .fallback(R.drawable.ic_empty_image)
                    .into(holder.replacedImageView)
            }

            // Uses the replacement's price with the original quantity, so a null replacement or
            // replacement price throws.
            holder.priceTextView?.text =
                "${item.quantity} x ${currentCurrency}${item.replacement?.price}   ${currentCurrency}${Helper.numberFormatterByTwoDigits((item.quantity!!.toDouble() * item.replacement?.price!!.toDouble()).toString())}"
        }
    }

    /**
     * The diff runs against the current contents before they are cleared, because the callback
     * gets the orders list itself, and clearing first would compare the new list with itself.
     */
    fun updatData(products: ArrayList<OrderProductModel>) {
        val diffResult = DiffUtil.calculateDiff(
            OrderProductHistoryDiffCallback(
                orders,
                products
            )
        )
        orders.clear()
        orders.addAll(products)
        // Dispatched only after the list is swapped, so the item count and positions the
        // RecyclerView reads already match the new data.
        diffResult.dispatchUpdatesTo(this)
    }
}
