/*
 * Extension function on ProductDetailsActivity that sends one product's cart change to the server:
 * a positive count sets its quantity, while zero or a negative count removes it. Both paths read
 * the access token and the saved cart id from MelteToPrefs, call a suspend API, and on result 1
 * turn the response's "cart" entry into a CartInfo that is stored in CartRepository. If setting
 * the quantity fails with "product-from-another-store", a two-button dialog is shown whose confirm
 * button calls addOrDeleteProduct again with true as the third argument. Every exception thrown
 * inside either path is caught and dropped.
 */
package com.galtadex.melteto.presentation.product_details

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.stores.model.RecognizeProductModel

/**
 * The sign of count picks the path: for example 2.0 sends a set request with quantity 2.0, while
 * 0.0 sends a remove request.
 */
internal suspend fun ProductDetailsActivity.addOrDeleteProductRequest(
    count: Double,
    storeProductId: String,
    unitMode: String,
    force: Int,
    item: RecognizeProductModel
) {

    if (count > 0) {
        try {
            val cartInfo = MelteToPrefs.getCartInfo();
            // The cartId entry is null when no cart info is saved, and it is still put into the
            // map.
            val set_cart_api_map = hashMapOf(
                "params[token]" to MelteToPrefs.getAccessToken(),
                "params[storeProductId]" to storeProductId,
                "params[quantity]" to count,
                "params[unit_mode]" to unitMode,
                "params[cartId]" to cartInfo?.id,
                "params[force]" to force
            );
            val baseResponse =  MelteToApiServices.Factory.createSetProductToCartApiSuspend(set_cart_api_map)
            if (baseResponse.result == 1) {
                val gson = Gson()
                Log.d("cardInfo.totalCount", "data" + baseResponse.data)

                // The untyped "cart" value is written back to JSON and then parsed with a
                // TypeToken, so it becomes a typed CartInfo.
                val info  : CartInfo = gson.fromJson(
                    gson.toJson(baseResponse.data["cart"]),
                    object : TypeToken<CartInfo>() {}.type
                )

                CartRepository.setCart(info);
                Log.d("cardInfo.totalCount", "data" + info.totalCount)

            }
            // This is a separate check rather than an else, and the error text is matched ignoring
            // case.
            if (baseResponse.result == 0 && baseResponse.error.equals(
                    "product-from-another-store",
                    true
                )
            ) {
                // The cart holds products of another store: offer to start a new cart
                runOnUiThread {

                    val dialog = DialogUtils.createDialog(
                        R.layout.dialog_with_two_button,
                        context
                    )
                    // The unsafe cast throws if the dialog is null, so later lines use it without
                    // a null check.
                    val titleTextView = dialog?.findViewById<View>(R.id.titleTextView) as TextView
                    val dialog_message =
                        dialog.findViewById<View>(R.id.messageTextView) as TextView
                    titleTextView.setBackgroundDrawable(DynamicResources.createGradientDrawable(
                        resources.getColor(
                            R.color.app_base_color
                        )
                    ))
                    titleTextView.setText(getString(R.string.start_new_cart))
                    dialog_message.setText(getString(R.string.cart_already_contains))
                    val cancelButton = dialog.findViewById<View>(R.id.cancelButton) as Button
                    cancelButton.setOnClickListener{dialog.dismiss()}
                    val newCartButton = dialog.findViewById<View>(R.id.newCartButton) as Button
                    newCartButton.setOnClickListener{
                        // The same count and item are passed on; item is used only here.
                        addOrDeleteProduct(count, item, true);
                        dialog.dismiss();
                    }
                    cancelButton.setBackgroundDrawable(
                            DynamicResources.getGradientDrawable(
                                R.drawable.bg_button, context))
                    newCartButton.setBackgroundDrawable(
                            DynamicResources.getGradientDrawable(
                                R.drawable.bg_button, context))
                    dialog.show()
                }
            }
        } catch (e: Exception) {
            // Request failures are ignored
        }
    } else {
        try {
            val cartInfo = MelteToPrefs.getCartInfo();
            // The remove request sends no quantity, unit_mode or force.
            val remove_product_api_map = hashMapOf(
                "params[token]" to MelteToPrefs.getAccessToken(),
                "params[storeProductId]" to storeProductId,
                "params[cartId]" to cartInfo?.id
            );
            val baseResponse =  MelteToApiServices.Factory.removeProductFromCartApiSuspend(remove_product_api_map)
            // Any other result leaves the stored cart unchanged, and no message is shown.
            if (baseResponse.result == 1) {
                val gson = Gson()
                val info  : CartInfo = gson.fromJson(
                    gson.toJson(baseResponse.data["cart"]),
                    object : TypeToken<CartInfo>() {}.type
                )

                CartRepository.setCart(info);

            }
        } catch (e: Exception) {
            // Request failures are ignored
        }
    }
}
