/*
 * Grid adapter that lists candidate replacement products. Each cell shows the image, title, price
 * with a currency symbol, the price unit, and a struck-through original price when a sale price is
 * set. The item whose id matches `choosed` is marked and its button disabled. Tapping any other
 * item's button sets RESULT_OK on the hosting activity, with that item under "result" and the
 * constructor's `id` under "id", then finishes the activity. The context must therefore be a
 * BaseActivity.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.shoping_basket.model.ChooseReplacementModel

class ChooseReplacementGridAdapter(val context: Context?, val items : ArrayList<ChooseReplacementModel>, val id: String?, val choosed: ChooseReplacementModel?) : RecyclerView.Adapter<ChooseReplacementGridAdapter.ViewHolder>() {
    /**
     * Symbol put before each price; starts as "$" and can be replaced before binding.
     */
    var currentCurrency = "$"

    // Describes an item view and its place within the RecyclerView
    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root), View.OnClickListener {
        var title: TextView = root.findViewById(R.id.nameTextView)
        var imageView: ImageView = root.findViewById(R.id.imageView)
        var choosedImageView: ImageView = root.findViewById(R.id.choosedImageView)
        var priceTextView: TextView = root.findViewById(R.id.priceTextView)
        var priceOldTextView: TextView = root.findViewById(R.id.priceOldTextView)
        var priceUnitTextView: TextView = root.findViewById(R.id.priceUnitTextView)
        var replaceButton: Button = root.findViewById(R.id.replaceButton)

        /**
         * The holder is registered as the click listener once, when it is created. onClick reads
         * adapterPosition at click time, so a recycled holder still returns the item it currently
         * shows. The button background is built from the context, which must not be null here.
         */
        init {
            replaceButton.setOnClickListener(this)
            replaceButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context!!))
        }


        /**
         * `id` is passed back unchanged next to the chosen item.
         */
        override fun onClick(v: View?) {
            val returnIntent = Intent()
            returnIntent.putExtra("result",items[adapterPosition])
            returnIntent.putExtra("id",id)
            (context as BaseActivity).setResult(Activity.RESULT_OK, returnIntent)
            (context as BaseActivity).finish()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_replate_product, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = this.items.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.title.text = item.title
        // The image loads only when the item has one; the same empty-image drawable covers
        // loading, failure and a null model.
        if (item.image != null) Glide.with(holder.itemView.context)
            .load(Helper.getUrlWithHeaders(item.image))
            .placeholder(R.drawable.ic_empty_image)
            .error(R.drawable.ic_empty_image)
            .fallback(R.drawable.ic_empty_image)
            .into(holder.imageView)


        // Every branch sets the button text, enabled state and marker visibility. Holders are
        // recycled, so any state left unset would carry over from the previously bound item.
        if (this.choosed != null) {
            if (this.choosed.id!! == item.id) {
                holder.replaceButton.text = "Choosed"
                holder.replaceButton.isEnabled = false
                holder.choosedImageView.visibility = View.VISIBLE
            } else {
                holder.replaceButton.setText(R.string.set_as_replacement)
                holder.replaceButton.isEnabled = true
                holder.choosedImageView.visibility = View.GONE
            }
        } else {
            holder.replaceButton.setText(R.string.set_as_replacement)
            holder.replaceButton.isEnabled = true
            holder.choosedImageView.visibility = View.GONE
        }

        val dbPriceUnits = item.priceUnits
        // Formats the current sale price with the currency through the price_value_tx string; this
        // yields null text when the context is null.
        holder.priceTextView.text = context?.resources?.getString(R.string.price_value_tx, currentCurrency, item.realSalePrice)



        // Unit suffix, e.g. priceUnits "kg" shows " / kg" after the price.
        holder.priceUnitTextView.text = " / ${dbPriceUnits}"


        // With a sale price, the regular price appears as a struck-through old price. Otherwise it
        // is hidden, so a recycled view never keeps an old price.
        if (item.isSalePriceDefined)
        {
            holder.priceOldTextView.visibility = View.VISIBLE
            holder.priceOldTextView.paintFlags = holder.priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.priceOldTextView.text = item.price
        }
        else
            holder.priceOldTextView.visibility = View.GONE
    }
}
