/*
 * Carries a makeup effect's key, layers and intensity through a Parcel. MakeupDetail writes the
 * key's two longs, the layer count, each layer through DetailLayer.writeToParcel, then the
 * intensity, and its CREATOR reads them back in that same order, passing each layer to
 * DetailLayer.CREATOR. A layer writes its index, then its resource and rect through their own
 * parcel methods, then the blend mode's ordinal and posType.
 */
package unnamed

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * A makeup effect read from its archive: the layers drawn over the face and their shared
 * intensity.
 */
data class MakeupDetail(
    val productKey: Key,
    val detailLayerList: List<DetailLayer>,
    val intensity: Float
) : Parcelable {
    /** The product id and the sort index of its category (-1 for items outside a category). */
    data class Key(val id: Long, val sortIndex: Long)

    /**
     * One image layer, placed in coordinateRect and blended with blendMode (FacePlumpSetting names
     * it DetailLayers.DetailLayer).
     */
    data class DetailLayer(
        val layerIndex: Int,
        val resource: ImageSource.EffectFileRef,
        val coordinateRect: RectF,
        val blendMode: BlendModes.BlendMode2,
        val posType: Int
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * The write order must match createFromParcel below. The blend mode is written as its
         * ordinal and read back by indexing BlendMode2.entries, so ordinal 2 reads back as the
         * third entry.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(layerIndex)
            resource.writeToParcel(dest, flags)
            coordinateRect.writeToParcel(dest, flags)
            dest.writeInt(blendMode.ordinal)
            dest.writeInt(posType)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DetailLayer> {
                override fun createFromParcel(source: Parcel) = DetailLayer(
                    source.readInt(),
                    ImageSource.EffectFileRef.CREATOR.createFromParcel(source),
                    RectF().apply { readFromParcel(source) },
                    BlendModes.BlendMode2.entries[source.readInt()],
                    source.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<DetailLayer>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(productKey.id)
        dest.writeLong(productKey.sortIndex)
        dest.writeInt(detailLayerList.size)
        for (layer in detailLayerList) layer.writeToParcel(dest, flags)
        dest.writeFloat(intensity)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MakeupDetail> {
            override fun createFromParcel(source: Parcel): MakeupDetail {
                val key = Key(source.readLong(), source.readLong())
                // List(n) calls the creator n times in order, so each layer reads only its own
                // fields from the parcel. A count of 0 gives an empty list.
                val layers = List(source.readInt()) { DetailLayer.CREATOR.createFromParcel(source) }
                return MakeupDetail(key, layers, source.readFloat())
            }

            override fun newArray(size: Int) = arrayOfNulls<MakeupDetail>(size)
        }
    }
}
