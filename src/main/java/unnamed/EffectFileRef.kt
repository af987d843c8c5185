package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A file inside a zip archive: the archive's path, the archive's password (empty when it has none)
 * and the entry's name.
 */
data class EffectFileRef(
    val filePath: String,
    val secret: String,
    val fileName: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(secret)
        parcel.writeString(fileName)
    }

    companion object CREATOR : Parcelable.Creator<EffectFileRef> {
        override fun createFromParcel(parcel: Parcel) =
            EffectFileRef(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<EffectFileRef>(size)
    }
}
