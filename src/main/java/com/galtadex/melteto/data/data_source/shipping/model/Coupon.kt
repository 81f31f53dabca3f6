/*
 * Describes a coupon by its code. The deduction is text while applied is a Double, and each field
 * is null when its key is absent.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("deduction")
    val deduction: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("applied")
    val applied: Double? = null
)
