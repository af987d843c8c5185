/*
 * Holds eight face-adjustment strengths as floats and turns them into values for use elsewhere:
 * some are returned unchanged, some are clamped to [-1, 1], and some are mapped through
 * MathUtils.denormalize with a separate range for positive and negative input. It implements
 * Parcelable, so writeToParcel and CREATOR.createFromParcel must keep the same field order.
 * hasAnyEffect reports whether any non-smoothing adjustment is set.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * @param smooth 磨皮
 * @param face 瘦脸
 * @param cheek 小脸 -1 - 1
 * @param eyes 大眼
 * @param nose 瘦鼻 -1 - 1
 * @param mouth 嘴型 -1 - 1
 * @param head 下巴
 * @param horizontalFace 额头
 *
 */
data class FaceReshape(
    val smooth: Float = 0f,
    val face: Float = 0f,
    val cheek: Float = 0f,
    val eyes: Float = 0f,
    val nose: Float = 0f,
    val mouth: Float = 0f,
    val head: Float = 0f,
    val horizontalFace: Float = 0f
) : Parcelable {
    val getHeadValue: Float
        get() = head
    /**
     * The Clamped getters limit their field to [-1, 1], so 1.7 becomes 1 and -3 becomes -1. The
     * matching raw getters such as getNose, getHead and getHorizontalFace return the stored value
     * with no limit.
     */
    val getFaceClamped: Float
        get() = MathUtils.clamp(face, -1f, 1f)
    val getCheekClamped: Float
        get() = MathUtils.clamp(cheek, -1f, 1f)
    val getEyesValue: Float
        get() = eyes
    val getHorizontalFaceClamped: Float
        get() = MathUtils.clamp(horizontalFace, -1f, 1f)

    // nose [-1, 1]
    val getNoseClamped: Float
        get() = MathUtils.clamp(nose, -1f, 1f)

    // mouth [-1, 1]
    val getMouthClamped: Float
        get() = MathUtils.clamp(mouth, -1f, 1f)

    val getNose: Float
        get() = nose

    /**
     * eyes is passed to denormalize without clamping and with a single range, 0 to 0.42000002,
     * whatever its sign.
     */
    val getEyesScaled: Float
        get() = MathUtils.denormalize(0f, 0.42000002f, eyes)

    /**
     * The sign picks the range. Non-negative face goes to denormalize with 0 to 0.3 and is not
     * clamped first. Negative face is clamped to [-1, 0] before denormalize with -1 to 0, so -5 is
     * handled as -1. Mouth and cheek below follow the same pattern with upper limits 0.35 and
     * 0.48000002.
     */
    val getFaceScaled: Float
        get() {
            if (face >= 0) {
                return MathUtils.denormalize(0f, 0.3f, face)
            }
            return MathUtils.denormalize(-1f, 0f, MathUtils.clamp(face, -1f, 0f))
        }

    val getMouthScaled: Float
        get() {
            if (mouth >= 0) {
                return MathUtils.denormalize(0f, 0.35f, mouth)
            }
            return MathUtils.denormalize(-1f, 0f, MathUtils.clamp(mouth, -1f, 0f))
        }

    val getCheekScaled: Float
        get() {
            if (cheek >= 0) {
                return MathUtils.denormalize(0f, 0.48000002f, cheek)
            }
            return MathUtils.denormalize(-1f, 0f, MathUtils.clamp(cheek, -1f, 0f))
        }

    val getHead: Float
        get() = head

    val getHorizontalFace: Float
        get() = horizontalFace

    /**
     * smooth is left out, so a value with only smoothing set returns false. A field equal to -0f
     * also counts as zero here.
     */
    fun hasAnyEffect(): Boolean {
        return (face != 0f || cheek != 0f || eyes != 0f || nose != 0f || mouth != 0f || horizontalFace != 0f
                || head != 0f)
    }


    /**
     * The write order is the constructor's parameter order, and createFromParcel reads the floats
     * back in that same order. Reordering either side swaps fields without any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeFloat(smooth)
        writeFloat(face)
        writeFloat(cheek)
        writeFloat(eyes)
        writeFloat(nose)
        writeFloat(mouth)
        writeFloat(head)
        writeFloat(horizontalFace)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FaceReshape> {
        override fun createFromParcel(parcel: Parcel): FaceReshape {
            return FaceReshape(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        /**
         * The Parcelable contract needs this to return an empty array of the requested size.
         */
        override fun newArray(size: Int): Array<FaceReshape?> {
            return arrayOfNulls(size)
        }
    }
}
