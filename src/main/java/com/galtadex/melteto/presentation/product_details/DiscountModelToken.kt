/*
 * Gson type token used to parse JSON into a DiscountModel.
 */
package com.galtadex.melteto.presentation.product_details

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.stores.model.DiscountModel

internal class DiscountModelToken : TypeToken<DiscountModel>()
