package com.galtadex.melteto.presentation.order_delivery

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.shown
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.cart.Shopper
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The checkout steps' common moves: a new cart of the seed's shopper, its buttons, and what the server holds. */
object Checkout {
    /**
     * A new cart (a product of another store starts one, without the last checkout's contact,
     * times or birth date) holding these lines, in this mode.
     */
    fun newCart(mode: String, vararg lines: Pair<String, Int>) = runBlocking {
        Shopper.signInWithEmptyCart()
        // Only the first line's id decides: an id starting with "1" gets "201", any other gets
        // "101", e.g. "105" gives "201". An empty lines list throws here.
        val other = RecognizeProductModel(id = if (lines.first().first.startsWith("1")) "201" else "101", quantityInCart = BigDecimal.ONE, modification = null, hasPossibleReplacement = false)
        // Adding then removing a product of the other store leaves a new, empty cart before the
        // real lines go in.
        CartRepository.changeProductCount(other, true, "each")
        CartRepository.removeItemFromCart(other)
        // Each line is added with its count in the given mode, e.g. "105" to 5 as five of product
        // 105.
        for ((id, count) in lines) CartRepository.changeProductCount(
            RecognizeProductModel(id = id, quantityInCart = BigDecimal(count), modification = null, hasPossibleReplacement = false), true, "each", mode)
        Shopper.cart()
    }

    /** From the cart screen over such a cart, the checkout button of the mode; the screen it opens. */
    fun fromCart(button: Int, mode: String, vararg lines: Pair<String, Int>): Activity {
        newCart(mode, *lines)
        return tap(AppHost.launch(Intent(RuntimeEnvironment.getApplication(), CartActivityNew::class.java)).findViewById(button))
    }

    fun open(type: Class<out Activity>): Activity = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), type))

    /**
     * The !! fails on a null view, as when findViewById finds no such id on the screen.
     */
    fun tap(view: View?): Activity {
        view!!.shown().performClick()
        return AppHost.settle()
    }

    fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).shown().setText(text)

    /** The list row (a direct child of the list) that shows this text. */
    fun row(list: ViewGroup?, text: String): View = (0 until list!!.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    /**
     * Depth first over all TextViews, including hidden ones.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun dialogMessage(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString()

    /** The server's cart as it answers get-cart, with what the app's models leave out (notes, shipping rate). */
    fun serverCart(): Map<*, *> = runBlocking { MelteToApiServices.createGetCartApiSuspend(mutableMapOf()).data as Map<*, *> }

    /**
     * single() fails when the id is missing from the server's cart or appears twice.
     */
    fun serverLine(id: String): Map<*, *> = (serverCart()["temporaryProducts"] as List<*>).map { it as Map<*, *> }.single { it["id"] == id }
}
