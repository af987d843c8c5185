package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable description of a photo or video.
 */
abstract class MediaSpec : Parcelable {
    enum class MediaType { PHOTO, VIDEO }

    /**
     * Type of this MediaSpec.
     *
     * @see MediaType
     */
    abstract val type: MediaType

    /**
     * Bundle of extra data associated with this MediaSpec.
     */
    private val extras: Bundle

    /** See [Builder]. */
    constructor(builder: Builder) {
        // Copies the builder's extras, so later changes to the builder do not reach this spec.
        extras = Bundle(builder.bundle)
    }

    /** Collects extras for a [MediaSpec]. */
    abstract class Builder {
        val bundle = Bundle()

        companion object {
            /** Return list of [MediaSpec] in [Parcel] or empty list. */
            fun readMediaList(parcel: Parcel): List<MediaSpec> =
                parcel.readParcelableArray(MediaSpec::class.java.classLoader)?.let {
                    mutableListOf<MediaSpec>().apply {
                        // Entries that are not MediaSpec are dropped silently. A missing array
                        // gives an empty list.
                        it.forEach { parcelable -> if (parcelable is MediaSpec) add(parcelable) }
                    }
                } ?: emptyList()
        }

        /**
         * A null spec leaves the builder unchanged. Otherwise the spec's extras overwrite any
         * existing keys with the same name.
         */
        open fun from(spec: MediaSpec?): Builder = if (spec == null) this else merge(spec.extras)

        internal fun merge(newExtras: Bundle): Builder {
            bundle.putAll(newExtras)
            return this
        }
    }

    constructor(parcel: Parcel) {
        // A missing bundle yields empty extras. This reads only what writeToParcel writes.
        extras = parcel.readBundle(javaClass.classLoader) ?: Bundle()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(extras)
    }
}
