/*
 * Describes a user profile with contact details, phones, membership and notification methods;
 * every field may be null, and Serializable lets it travel as a serialized object.
 */
package com.galtadex.melteto.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProfileModel(
    val registrationDate: String?,
    val email: String?,
    val isActive: Int?,
    val firstName: String?,
    val lastName: String?,
    val phones: List<String>?,
    val salutation: String?,
    val image: String?,
    val membershipId: String?,
    @SerializedName("systemNotificationsMethods")
    val systemNotificationMethods: List<String>?,
): Serializable {
    override fun toString(): String {
        return "ProfileModel(registrationDate=$registrationDate, email=$email, isActive=$isActive, firstName=$firstName, lastName=$lastName, phones=$phones, salutation=$salutation, image=$image, membershipId=$membershipId, systemNotificationMethods=$systemNotificationMethods)"
    }
}
