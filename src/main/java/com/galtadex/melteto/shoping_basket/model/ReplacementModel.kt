/*
 * Mutable, serializable item record whose price and priceUnit are nullable strings, not numbers.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class ReplacementModel(

   var id:String? ,
   var title:String? ,
   var image:String? ,
   var price: String?,
   var priceUnit: String?
) : Serializable
