/*
 * Serializable coupon state: code, a numeric applied value and a textual deduction.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class CouponModel(val applied: Double?,
                  val code: String?,
                  val deduction: String?
): Serializable {
}
