/*
 * Holds an optional op string and an optional list of item strings. It can be stored as a Java
 * Serializable or passed through a Parcel. The op string is written first and the list second.
 * createStringArrayList reads back whatever writeStringList wrote, including a null list.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RelationshipModel(
    val op: String?,
    val items: List<String>?
): Serializable, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RelationshipModel> = object : Parcelable.Creator<RelationshipModel> {
            override fun createFromParcel(parcel: Parcel): RelationshipModel {
                return RelationshipModel(parcel.readString(), parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<RelationshipModel?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(op)
        parcel.writeStringList(items)
    }
}
