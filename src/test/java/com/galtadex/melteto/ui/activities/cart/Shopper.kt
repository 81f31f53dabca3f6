package com.galtadex.melteto.ui.activities.cart

import android.app.Activity
import android.os.Looper
import com.galtadex.melteto.AppHost
import com.galtadex.melteto.authentication.model.LoginResponseModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store.StoreRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_home.StoreHomeRepository
import com.galtadex.melteto.presentation.store_home.data.RemoteStoreDataSource
import com.galtadex.melteto.stores.model.RecognizeProductModel
import com.galtadex.melteto.stores.model.StoreModel
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The seed's test shopper, signed in by the app's own login call, with an empty cart; and what the server holds. */
object Shopper {
    fun signInWithEmptyCart() = runBlocking {
        // The test server must be in use before login, or the call goes elsewhere.
        AppHost.useServer()
        val login = MelteToApiServices.createLoginApiObservable("test@melteto.example", "secret123", "1.4.26", "io.melteto.organicbasicfood", "35")
            .subscribeOn(Schedulers.io()).blockingFirst()
        // The token is stored before the cart calls, which depend on it.
        MelteToPrefs.setAccessToken(LoginResponseModel.convert(login.data)!!.token)
        // A null product list means the cart is already empty.
        cart().temporaryProducts?.forEach { CartRepository.removeItemFromCart(it!!) }
    }

    /** Lets the main thread's clock move on as a device's would (debounces, delayed views), with the app settling between. */
    fun settle(): Activity {
        // Two rounds, because work run after one delay may post another delayed step.
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); AppHost.settle() }
        return AppHost.settle()
    }

    /**
     * The cast fails the test outright if the server returns anything but success.
     */
    fun cart(): CartInfo = runBlocking { (CartRepository.getCart() as ResultOf.Success).value }

    fun store(id: String): StoreModel = runBlocking { (StoreRepository().getStore(id) as ResultOf.Success).value }

    /** A product as the store's product lists hand it to the product screens. */
    fun product(storeId: String, id: String): RecognizeProductModel = runBlocking {
        // Page size 100 must cover all of the store's products, or single fails on the missing id.
        StoreHomeRepository(RemoteStoreDataSource()).getProducts(storeId, pageNumber = 1, pageSize = 100, mode = "pickup").data!!.single { it.id == id }
    }
}
