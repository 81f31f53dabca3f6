/*
 * Shows the product passed in the intent (title, price, optional struck-through old price, image)
 * and loads its possible replacements into a two-column grid. setupView starts two independent
 * requests: the replacement request builds the grid adapter, and the store lookup sets the
 * currency symbol. Either request may finish first, so currentCurrency is shared between them. The
 * adapter copies the symbol when it is created, and the store callback pushes it again to an
 * existing adapter and rewrites the price text.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.graphics.Paint
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.shoping_basket.model.ChooseReplacementModel
import com.galtadex.melteto.shoping_basket.views.adapter.ChooseReplacementGridAdapter
import com.galtadex.melteto.stores.model.RecognizeProductModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChooseReplacementActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_choose_replacement
    }

    override fun activityTitle(): String {
        return getString(R.string.choose_replacement)
    }

    override fun setupView() {
        // product stays null if the extra is absent; every read below uses safe calls, so the
        // views then show blanks.
        product = intent.getParcelableExtra("data")
        // Passed unchanged to the adapter; null when no earlier choice was sent.
        val dataChoosed=intent.getSerializableExtra("choosed") as ChooseReplacementModel?
        findViewById<TextView>(R.id.titleTextView)?.text = product?.productTitle
        findViewById<TextView>(R.id.eachPriceTextView)?.text =
            resources.getString(R.string.price_value_tx, currentCurrency, product?.salePrice ?: product?.price ?: "")
        findViewById<TextView>(R.id.eachUnitTextView)?.text =
            " / ${product?.priceUnits.toLocalizedUnit(this)}"
        // The old price is shown only for a defined sale price; the strike-through flag is OR'd
        // onto the existing paint flags.
        if (product?.isSalePriceDefined==true) {
            findViewById<TextView>(R.id.eachPriceOldTextView)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.eachPriceOldTextView)?.paintFlags =
                findViewById<TextView>(R.id.eachPriceOldTextView)?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.eachPriceOldTextView).text = product?.price
        } else findViewById<TextView>(R.id.eachPriceOldTextView)?.visibility = View.GONE
        // Skipped for a null or empty image, leaving the layout's own image.
        if (!product?.productImage.isNullOrEmpty())
            Glide.with(this)
                .load(Helper.getUrlWithHeaders(product?.productImage!!))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(findViewById<ImageView>(R.id.imageView))
        // Sends the access token and product id; the response is treated as an untyped map.
        RetrofitConfig.subscribeUntyped(
            MelteToApiServices.createGetPossibleReplacements(
                mapOf(
                    Pair("params[token]", MelteToPrefs.getAccessToken()),
                    Pair("params[storeProductId]", product?.id)
                )
            ), {
                val gson = Gson()
                // The "data" entry is serialized back to JSON and parsed as a list, so Gson maps
                // it into ChooseReplacementModel by field names.
                replacementList = gson.fromJson<ArrayList<ChooseReplacementModel>>(
                    gson.toJson((it as Map<String, Any?>)["data"]),
                    object : TypeToken<ArrayList<ChooseReplacementModel>>() {}.type
                )
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView.setHasFixedSize(true)
                val layoutManager = GridLayoutManager(this, 2)
                recyclerView.layoutManager = layoutManager
                // Keeps up to 50 off-screen item views attached instead of rebinding them.
                recyclerView.setItemViewCacheSize(50)
                recyclerView.isDrawingCacheEnabled = true
                recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
                chooseReplacementAdapter =
                    ChooseReplacementGridAdapter(this, replacementList as ArrayList<ChooseReplacementModel>,product?.id,dataChoosed)
                chooseReplacementAdapter?.currentCurrency = currentCurrency
                recyclerView?.adapter = chooseReplacementAdapter
                // A limit of zero means views of type 1 are never pooled for reuse.
                recyclerView.recycledViewPool.setMaxRecycledViews(1, 0)
            }, this
        )
        // The store id comes from the saved cart info; the empty error handler leaves the symbol
        // at "$" on failure.
        MelteToApiServices.getStore(mapOf(Pair("params[storeId]", MelteToPrefs.getCartInfo()?.storeId))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Falls back to "$" when currencySymbol is missing or not a String.
                currentCurrency = it.data?.get("currencySymbol") as? String ?: "$"
                chooseReplacementAdapter?.currentCurrency = currentCurrency
                // Redraws the rows with the new symbol; does nothing while the adapter is still
                // null.
                chooseReplacementAdapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.eachPriceTextView)?.text =
                    resources.getString(
                        R.string.price_value_tx, currentCurrency,
                        product?.salePrice ?: product?.price ?: ""
                    )
            },{

            })

    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {
    }

    private var replacementList: ArrayList<ChooseReplacementModel>? = null
    private var chooseReplacementAdapter: ChooseReplacementGridAdapter? = null
    private var product: RecognizeProductModel? = null
    var currentCurrency = "$"
}
