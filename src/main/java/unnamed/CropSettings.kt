/*
 * Holds a crop configuration (horizontal and vertical flip flags, an aspect-ratio choice and a
 * crop rectangle) and lets it be passed through Android Parcels. CropSettings writes its flags as
 * ints and hands the aspect ratio and rectangle to writeParcelable, and its CREATOR reads them
 * back in the same order. The aspect ratio is a sealed ScaleOption: either a numerator/denominator
 * Value or one of the singletons None and Original. Each option has its own CREATOR, which
 * readParcelable looks up by class.
 */
package unnamed

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class CropSettings(
    val flipHorizontally: Boolean = false,
    val flipVertically: Boolean = false,
    val aspectRatio: ScaleOption = ScaleOption.None,
    val position: RectF = RectF(0f, 0f, 1f, 1f)
) : Parcelable {

    /**
     * True only when neither flip is set and the rectangle is exactly the full default;
     * aspectRatio is not consulted, so Value(16, 9) with no flips and a full position still counts
     * as unchanged.
     */
    val isUnchanged: Boolean
        get() = !(flipHorizontally || flipVertically) && isFullPosition

    /**
     * Uses exact float equality against the default RectF(0, 0, 1, 1), so a rectangle whose right
     * edge is 0.9999f is not treated as full.
     */
    val isFullPosition: Boolean
        get() = position.left == 0f && position.top == 0f &&
            position.right == 1f && position.bottom == 1f

    override fun toString(): String =
        "VideoEditorCropConfigEntity(flipHorizontally=$flipHorizontally, flipVertically=$flipVertically, " +
            "aspectRatio=$aspectRatio, position=$position)"

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel in the companion CREATOR: two ints for the
     * flips, then the aspect ratio and the rectangle, each written with its class name so
     * readParcelable can find the matching CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (flipHorizontally) 1 else 0)
        parcel.writeInt(if (flipVertically) 1 else 0)
        parcel.writeParcelable(aspectRatio, flags)
        parcel.writeParcelable(position, flags)
    }

    sealed interface ScaleOption : Parcelable {
        data class Value(val numerator: Int, val denominator: Int) : ScaleOption {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(numerator)
                parcel.writeInt(denominator)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Value> =
                    object : Parcelable.Creator<Value> {
                        // Kotlin evaluates arguments left to right, so the first int read becomes
                        // the numerator, matching the order writeToParcel used.
                        override fun createFromParcel(parcel: Parcel): Value =
                            Value(parcel.readInt(), parcel.readInt())

                        override fun newArray(size: Int): Array<Value?> = arrayOfNulls(size)
                    }
            }
        }

        object None : ScaleOption {
            /**
             * Equality accepts any None instance, not only this reference, and hashCode is a fixed
             * constant consistent with that.
             */
            override fun equals(other: Any?): Boolean = this === other || other is None

            override fun hashCode(): Int = -833018621

            override fun toString(): String = "None"

            override fun describeContents(): Int = 0

            /**
             * Writes a filler int so the singleton has a body in the parcel; NoneCreator reads and
             * discards it to keep the read position aligned.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            private class NoneCreator : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    parcel.readInt()
                    return None
                }

                override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<None> = NoneCreator()
        }

        object Original : ScaleOption {
            override fun equals(other: Any?): Boolean = this === other || other is Original

            override fun hashCode(): Int = 29499932

            override fun toString(): String = "Original"

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            private class OriginalCreator : Parcelable.Creator<Original> {
                /**
                 * Consumes the filler int written above and returns the existing singleton rather
                 * than building a new object.
                 */
                override fun createFromParcel(parcel: Parcel): Original {
                    parcel.readInt()
                    return Original
                }

                override fun newArray(size: Int): Array<Original?> = arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Original> = OriginalCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CropSettings> =
            object : Parcelable.Creator<CropSettings> {
                // Reads in writeToParcel's order; the !! throws if either parcelable comes back
                // null.
                override fun createFromParcel(parcel: Parcel): CropSettings =
                    CropSettings(
                        flipHorizontally = parcel.readInt() != 0,
                        flipVertically = parcel.readInt() != 0,
                        aspectRatio = parcel.readParcelable(CropSettings::class.java.classLoader)!!,
                        position = parcel.readParcelable(CropSettings::class.java.classLoader)!!
                    )

                override fun newArray(size: Int): Array<CropSettings?> = arrayOfNulls(size)
            }
    }
}
