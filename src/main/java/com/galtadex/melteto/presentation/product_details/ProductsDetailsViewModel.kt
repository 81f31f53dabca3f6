/*
 * Bridges the shared cart repository to the product details screen. listenCartChanges collects the
 * repository's change flow in viewModelScope and republishes each event through LiveData, also
 * pulling out the cart's total count. addOrDeleteProduct sends a change or removal request for one
 * product. Events only flow once listenCartChanges has been called, because subscribeToCartEvent
 * just hands out the LiveData.
 */
package com.galtadex.melteto.presentation.product_details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.cart.CartRepository.listenChanges
import com.galtadex.melteto.shared.enums.PriceUnitType
import com.galtadex.melteto.stores.model.RecognizeProductModel
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProductsDetailsViewModel : ViewModel() {

    private val cartRepository: CartRepository

    private val cartEventLiveData = MutableLiveData<CartEvent>()

    val job = CoroutineScope(Dispatchers.IO)

    private val mutableCartItemCount = MutableLiveData<Int?>()

    /**
     * Forwarded unchanged to changeProductCount; it stays null unless something assigns it.
     */
    protected var selectedMode : String? = null

    init {
        cartRepository = CartRepository
    }

    fun subscribeToCartEvent(): MutableLiveData<CartEvent> {
        return cartEventLiveData
    }

    fun listenCartChanges() {
        // The collection is tied to viewModelScope, so it stops when the ViewModel is cleared;
        // calling this twice starts two collectors that post the same events.
        viewModelScope.launch {
            CartRepository.listenChanges()
                .collect { event ->
                    cartEventLiveData.postValue(event)
                    when (event) {
                        is CartEvent.CartInfoChanged -> {
                            mutableCartItemCount.postValue(event.cartInfo?.totalCount)
                        }
                        is CartEvent.ProductNotAdded -> {
                            event.productFromAnotherStore
                        }
                        is CartEvent.ProductNotRemoved -> {
                        }
                        else -> {}
                    }
                }
        }
    }



    fun addOrDeleteProduct(count: BigDecimal, product: RecognizeProductModel, replaceStore: Boolean, )  {
        viewModelScope.launch  {
            try {
                // The count only picks the branch and is not passed on: 2 or 0.5 lead to
                // changeProductCount, while 0 or a negative value removes the product. Units that
                // parse as LB send the type "weight", and any other unit sends "each".
                val result = if (count > BigDecimal.ZERO) {
                    val priceUnitType = PriceUnitType.findByValue(product.selectedPriceUnits)
                    val type = if (priceUnitType == PriceUnitType.LB) "weight" else "each"
                    cartRepository.changeProductCount(product, replaceStore, type, selectedMode)
                } else {
                    cartRepository.removeItemFromCart(product)
                }
                when (result) {
                    is ResultOf.Success -> {
                    }
                    is ResultOf.Failure -> {
                    }
                }
            } catch (exception: Exception) { }
        }
    }

    fun productNotAdded() {
        cartRepository.productNotAdded()
    }


}
