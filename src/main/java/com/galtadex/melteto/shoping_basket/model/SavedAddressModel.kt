/*
 * Immutable, serializable saved address with contact details; latitude and longitude are nullable
 * strings, so they must be parsed before any numeric use.
 */
package com.galtadex.melteto.shoping_basket.model

import java.io.Serializable

data class SavedAddressModel(
        val alias: String?,
        val firstLine: String?,
        val secondLine: String?,
        val latitude: String?,
        val longitude: String?,
        val firstName:String?,
        val lastName:String?,
        val phone:String?,
        val email:String?

): Serializable
