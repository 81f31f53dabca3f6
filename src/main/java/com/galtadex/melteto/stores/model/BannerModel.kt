/*
 * Carries a banner's optional height, its slide display timeout and its list of slides. In the
 * parcel these appear as a 0/1 presence flag, then the optional SizeInfo, then the timeout, then
 * the slide count followed by each Slide. createFromParcel reads them back in that same order.
 */
package com.galtadex.melteto.stores.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BannerModel(
        val height: SizeInfo?,
        @SerializedName("slide_display_timeout")
        val slideDisplayTimeout: Double = 0.0,
        var slides: MutableList<Slide>
) : Serializable, Parcelable {
    companion object CREATOR : Parcelable.Creator<BannerModel> {
        override fun createFromParcel(parcel: Parcel): BannerModel = parcel.run {
            // A flag of 0 means height was null. Otherwise SizeInfo reads its own data from the
            // current parcel position, so its read and write must consume identical data.
            BannerModel(
                    height = if (readInt() == 0) null else SizeInfo.CREATOR.createFromParcel(parcel),
                    slideDisplayTimeout = readDouble(),
                    slides = readInt().let { size ->
                        ArrayList<Slide>(size).apply {
                            // This reads exactly the count that was written. For example, a count
                            // of 3 makes three Slide reads and leaves the parcel just past the
                            // last slide.
                            for (i in 0 until size) {
                                add(Slide.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<BannerModel?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            height?.let {
                writeInt(1)
                height.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeDouble(slideDisplayTimeout)
            writeInt(slides.size)
            slides.forEach { slide ->
                slide.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents() = 0
}
