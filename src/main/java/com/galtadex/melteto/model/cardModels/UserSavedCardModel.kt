/*
 * Describes a saved card that can be passed through an Android Parcel and compared by a diffing
 * list. Items match on id alone, while contents match by data-class equality over all five fields.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.galtadex.melteto.model.cardModels

import android.os.Parcel
import android.os.Parcelable

import com.galtadex.melteto.shared.utils.DifItem

data class UserSavedCardModel(
	val id: String?,
	val lastFour: String?,
	val expirationMonth: String?,
	val expirationYear: String?,
	val cvvRequired: Boolean?
) : Parcelable,
	DifItem<UserSavedCardModel> {

	/**
	 * Two cards whose ids are both null count as the same item.
	 */
	override fun areItemsTheSame(second: UserSavedCardModel): Boolean {
		return id == second.id
	}

	override fun areContentsTheSame(second: UserSavedCardModel): Boolean {
		return this == second
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(lastFour)
		parcel.writeString(expirationMonth)
		parcel.writeString(expirationYear)
		// Presence flag first, then the value when present
		if (cvvRequired == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (cvvRequired) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<UserSavedCardModel> {
		override fun createFromParcel(parcel: Parcel): UserSavedCardModel {
			// Reads back in write order; flag 0 gives null, otherwise the next int decides, so 1
			// then 0 yields false.
			return UserSavedCardModel(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<UserSavedCardModel?> {
			return arrayOfNulls(size)
		}
	}
}
