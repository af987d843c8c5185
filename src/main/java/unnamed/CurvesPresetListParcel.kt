/*
 * Carries a list of ImageObjectBuilder presets on top of ParcelableContent so it can pass through
 * an Android Parcel. The Builder collects copies of added images, and build() passes itself to the
 * private constructor, which copies that list. The parcel constructor and writeToParcel both
 * handle the superclass first and then the list through the shared listParceler, so the two must
 * keep that order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class CurvesPresetListParcel : ParcelableContent {
    val presets: List<ImageObjectBuilder>

    constructor(parcel: Parcel) : super(parcel) {
        presets = ImageObjectBuilder.Builder.listParceler.readList(
            parcel,
        ).toList()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        super.writeToParcel(parcel, flags)
        ImageObjectBuilder.Builder.listParceler.writeList(parcel, flags, presets)
    }

    private constructor(builder: Builder) : super(builder) {
        presets = builder.images.toList()
    }

    class Builder : ParcelableContent.Builder<CurvesPresetListParcel, Builder>() {
        val images: MutableList<ImageObjectBuilder> = ArrayList()

        fun addImage(image: ImageObjectBuilder?): Builder {
            // Null images are skipped, and each non-null one is stored as a fresh copy made by a
            // new ImageObjectBuilder.Builder.
            image?.let {
                images.add(
                    ImageObjectBuilder.Builder().copyFrom(image).build(),
                )
            }

            return this
        }

        fun addImages(images: List<ImageObjectBuilder>?): Builder {
            images?.forEach {
                addImage(it)
            }

            return this
        }

        fun replaceImages(images: List<ImageObjectBuilder>?): Builder {
            this.images.clear()

            addImages(images)

            return this
        }

        /**
         * A null other leaves this builder as it is; otherwise the superclass state merges first,
         * and other's presets are added after the current ones rather than replacing them.
         */
        override fun merge(other: CurvesPresetListParcel?): Builder =
            other?.let {
                super.merge(other).addImages(other.presets)
            } ?: this

        override fun build(): CurvesPresetListParcel = CurvesPresetListParcel(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurvesPresetListParcel> =
            object : Parcelable.Creator<CurvesPresetListParcel> {
                override fun createFromParcel(parcel: Parcel): CurvesPresetListParcel =
                    CurvesPresetListParcel(parcel)

                override fun newArray(size: Int): Array<CurvesPresetListParcel?> =
                    arrayOfNulls(size)
            }
    }
}
