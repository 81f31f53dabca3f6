/*
 * Carries the two Google Pay merchant identifiers held under Enabled's googlePay key. With no
 * SerializedName, the JSON keys match the property names.
 */
package com.galtadex.melteto.data.data_source.shipping.model

data class GooglePay(
    val merchantId: String,
    val gatewayMerchantId: String
)
