package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.InputStream
import net.lingala.zip4j.ZipFile

/**
 * Where an effect image is read from; a smart frame's sticker layer carries one in its parcel.
 */
sealed interface ImageSource : Parcelable {
    /**
     * The entry [entryName] of the zip archive at [path], opened with [password]. A file that is
     * not a zip archive is referenced whole: an empty password and its own name as the entry.
     */
    data class EffectFileRef(val path: String, val password: String, val entryName: String) : ImageSource, java.io.Serializable {
        override fun describeContents() = 0

        /** The entry's bytes: the archive's entry, or the whole file when it is not a zip archive. */
        fun openStream(): InputStream = if (File(path).extension.lowercase() != "zip") {
            File(path).inputStream()
        } else {
            val zip = ZipFile(path, password.toCharArray())
            zip.getInputStream(zip.getFileHeader(entryName))
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(path)
            dest.writeString(password)
            dest.writeString(entryName)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EffectFileRef> {
                override fun createFromParcel(source: Parcel) =
                    EffectFileRef(source.readString()!!, source.readString()!!, source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<EffectFileRef>(size)
            }
        }
    }

    /** A file the app can read directly. */
    data class FileSource(val file: File) : ImageSource {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(file.path)

        companion object CREATOR : Parcelable.Creator<FileSource> {
            override fun createFromParcel(source: Parcel) = FileSource(File(source.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<FileSource>(size)
        }
    }

    /** A content URI, as a string. */
    data class ContentSource(val uri: String) : ImageSource {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(uri)

        companion object CREATOR : Parcelable.Creator<ContentSource> {
            override fun createFromParcel(source: Parcel) = ContentSource(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ContentSource>(size)
        }
    }

    /** An image bundled in the app's assets, at [path] under the assets folder. */
    data class Asset(val path: String) : ImageSource {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(path)

        companion object CREATOR : Parcelable.Creator<Asset> {
            override fun createFromParcel(source: Parcel) = Asset(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Asset>(size)
        }
    }
}
