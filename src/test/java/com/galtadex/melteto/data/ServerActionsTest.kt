/*
 * Calls the app's network and repository classes directly against the shop server, without
 * screens. Before each test AppHost.useServer points the base URL at it. Reads of the store list
 * and of a signed-in user's cart are checked through the ResultOf values the repositories return,
 * and the cart's refusal of a product from another store is also seen on its change flow. The
 * login request is called the same way to check a refusal.
 */
package com.galtadex.melteto.data

import com.galtadex.melteto.AppHost
import com.galtadex.melteto.authentication.model.LoginResponseModel
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store_list.StoreListRepository
import com.galtadex.melteto.stores.model.RecognizeProductModel
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own network classes against the stand-in shop server. */
@RunWith(RobolectricTestRunner::class)
class ServerActionsTest {
    @Before
    fun useServer() {
        AppHost.useServer()
    }

    /**
     * Blocks on an io thread until the login request's first response.
     */
    private fun signIn(email: String, password: String) =
        MelteToApiServices.createLoginApiObservable(email, password, "1.4.26", "io.melteto.organicbasicfood", "35")
            .subscribeOn(Schedulers.io()).blockingFirst()

    @Test
    fun storesAreReadWithTheirModels() = runBlocking {
        // Reads the store list at a fixed point and expects a success; the other arguments are
        // passed as they stand.
        val data = (StoreListRepository.getStoreData(40.7128, -74.0060, null, 1, 200) as ResultOf.Success).value
        val stores = data.stores.associateBy { it.id }
        // The server has exactly four stores, keyed by id.
        assertEquals(setOf("1", "2", "3", "4"), stores.keys)
        assertEquals("Green Valley Market", stores["1"]!!.title)
        assertEquals("coming_soon", stores["4"]!!.status)
        assertTrue(data.availableModes.containsAll(listOf("delivery", "pickup", "shipping")))
    }

    @Test
    fun aCartWriteIsSeenByTheNextReadAndAnotherStoresProductNeedsANewCart() = runBlocking {
        val login = signIn("test@melteto.example", "secret123")
        // The token is stored in MelteToPrefs so the cart calls that follow carry it.
        MelteToPrefs.setAccessToken(LoginResponseModel.convert(login.data)!!.token)

        CartRepository.changeProductCount(RecognizeProductModel(id = "105", quantityInCart = BigDecimal(2), modification = null, hasPossibleReplacement = false), false, "each")
        val cart = (CartRepository.getCart() as ResultOf.Success).value
        assertEquals("1", cart.storeId)
        // stripTrailingZeros makes a value such as 2.00 equal BigDecimal(2), as BigDecimal
        // equality also compares scale.
        assertEquals(BigDecimal(2), cart.temporaryProducts!!.single { it.id == "105" }.quantityInCart!!.stripTrailingZeros())

        val other = RecognizeProductModel(id = "203", quantityInCart = BigDecimal.ONE, modification = null, hasPossibleReplacement = false)
        // Product 203 is from another store; with false as the second argument the change is
        // refused rather than forced.
        val refused = CartRepository.changeProductCount(other, false, "each") as ResultOf.Failure
        assertEquals("product-from-another-store", refused.error)
        // The refusal is also emitted on the change flow as ProductNotAdded, flagged as from
        // another store.
        assertEquals(true, (CartRepository.listenChanges().first() as CartEvent.ProductNotAdded).productFromAnotherStore)

        // With true the product is added anyway and the cart now belongs to store "2".
        val forced = (CartRepository.changeProductCount(other, true, "each") as ResultOf.Success).value
        assertEquals("2", forced.storeId)
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        val response = signIn("test@melteto.example", "not-the-password")
        // A refused login has result 0 and carries a non-blank server message.
        assertEquals(0, response.result)
        assertTrue(response.message!!.isNotBlank())
    }
}
