package com.galtadex.melteto.presentation.order_delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OrderDeliveryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderDeliveryViewModel() as T
}
