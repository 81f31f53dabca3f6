/*
 * Holds one slide's title, text, optional image and action models, index and two color ints, and
 * can be passed as Serializable or written to a Parcel. writeToParcel and the Parcel constructor
 * must agree on field order, and CREATOR rebuilds a Slide through that constructor.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Slide(
    val title: String? = "",
    val text: String? = "",
    val images: ImageInfoModel? = null,
    val action: ActionModel? = null,
    var index: Int = 0,
    var textColor: Int = 0,
    var shadowColor: Int = 0
) : Serializable, Parcelable {
    // Nested models are prefixed with a 0/1 presence flag instead of a class name.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ImageInfoModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) ActionModel.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Write order must match the Parcel constructor's read order exactly, or every later field is
     * shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested model is written inline right after its flag, so its reader must consume
            // it next.
            images.writeToParcel(parcel, flags)
        }
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
        parcel.writeInt(index)
        parcel.writeInt(textColor)
        parcel.writeInt(shadowColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Slide> {
        override fun createFromParcel(parcel: Parcel): Slide {
            return Slide(parcel)
        }

        override fun newArray(size: Int): Array<Slide?> {
            return arrayOfNulls(size)
        }
    }
}
