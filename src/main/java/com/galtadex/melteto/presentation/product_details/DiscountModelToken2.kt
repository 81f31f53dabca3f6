/*
 * A second Gson type token for DiscountModel, the same type as DiscountModelToken.
 */
package com.galtadex.melteto.presentation.product_details

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.stores.model.DiscountModel

internal class DiscountModelToken2 : TypeToken<DiscountModel>()
