/*
 * Models the background an element can use: a gradient, a solid color, or one of three image
 * sources. Every variant is Parcelable, so it can be written to an Android Parcel and rebuilt from
 * one. Each writeToParcel writes its fields in a fixed order, and the matching CREATOR reads them
 * back in that same order. The sealed hierarchy lets callers branch exhaustively with when, and
 * isImage groups the image variants.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class BackgroundStyle : Parcelable {

    /**
     * True for UriImage, UrlImage and SelfImage, and false for gradients and solid colors.
     */
    val isImage: Boolean
        get() = this is UriImage || this is UrlImage || this is SelfImage

    data class GradientBackground(
        val direction: GradientDrawable.Orientation, val colors: IntArray,
        val isCustom: Boolean = false,
    ) : BackgroundStyle() {

        // isCustom is not part of equality or the hash code
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as GradientBackground
            if (direction != other.direction) return false
            // Compares the array contents, because the generated data-class equality would compare
            // the IntArray by reference and treat identical color lists as different.
            if (!colors.contentEquals(other.colors)) return false
            return true
        }

        /**
         * Uses only direction and array contents, to match equals, so gradients that differ only
         * in isCustom get the same hash.
         */
        override fun hashCode(): Int = direction.hashCode() * 31 + colors.contentHashCode()

        override fun toString() = "Gradient(direction=$direction, colors=${colors.contentToString()}, isCustom=$isCustom)"

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order is orientation name, color array, then isCustom as 1 or 0, and
            // createFromParcel must read them back in exactly this order.
            parcel.writeString(direction.name)
            parcel.writeIntArray(colors)
            parcel.writeInt(if (isCustom) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<GradientBackground> {
            /**
             * valueOf throws if the stored name is not an Orientation constant.
             */
            override fun createFromParcel(parcel: Parcel) = GradientBackground(GradientDrawable.Orientation.valueOf(parcel.readString()!!), parcel.createIntArray()!!, parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<GradientBackground>(size)
        }
    }

    object SelfImage : BackgroundStyle() {

        override fun describeContents() = 0

        /**
         * Writes one marker int, and createFromParcel consumes it so the parcel's read position
         * stays aligned.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        override fun equals(other: Any?) = this === other || other is SelfImage

        override fun hashCode() = -1097692758

        override fun toString() = "ItSelf"

        @JvmField val CREATOR: Parcelable.Creator<SelfImage> = object : Parcelable.Creator<SelfImage> {
            // Reads the marker and returns the singleton, so unparceling never produces a second
            // SelfImage.
            override fun createFromParcel(source: Parcel) = SelfImage.also { source.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<SelfImage>(size)
        }
    }

    data class SolidBackground(val color: Int, val isCustom: Boolean = false) : BackgroundStyle() {
        /**
         * True only when color is exactly -1, whatever isCustom is.
         */
        val isUnspecified: Boolean get() = color == -1

        override fun toString() = "SolidColor(color=$color, isCustom=$isCustom)"

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(color)
            parcel.writeInt(if (isCustom) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SolidBackground> {
            /**
             * Arguments are evaluated left to right, so color is read before the flag, matching
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = SolidBackground(parcel.readInt(), parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<SolidBackground>(size)
        }
    }

    data class UriImage(
        val imageUri: Uri,
    ) : BackgroundStyle() {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeParcelable(imageUri, flags)

        companion object CREATOR : Parcelable.Creator<UriImage> {
            // Unparcels the Uri with this class's loader, and the !! throws if null was read.
            override fun createFromParcel(parcel: Parcel) = UriImage(parcel.readParcelable<Uri>(UriImage::class.java.classLoader)!!)
            override fun newArray(size: Int) = arrayOfNulls<UriImage>(size)
        }
    }

    data class UrlImage(
        val imageUrl: String, val thumbnailUrl: String,
    ) : BackgroundStyle() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(imageUrl)
            parcel.writeString(thumbnailUrl)
        }

        companion object CREATOR : Parcelable.Creator<UrlImage> {
            override fun createFromParcel(parcel: Parcel) = UrlImage(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<UrlImage>(size)
        }
    }
}
