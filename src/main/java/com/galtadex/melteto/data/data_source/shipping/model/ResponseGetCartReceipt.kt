/*
 * Wraps the Receipt found under a response's top-level receipt key.
 */
package com.galtadex.melteto.data.data_source.shipping.model

import com.google.gson.annotations.SerializedName

data class ResponseGetCartReceipt(

	@field:SerializedName("receipt")
	val receipt: Receipt? = null
)
