package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * A wrapper around [Bundle] that can be [Parcel]ed.
 */
class ParcelableBundle : Parcelable {
    /**
     * This is null when the parcel held a null bundle; getExtra then returns null and keys returns
     * an empty set.
     */
    private val bundle: Bundle?

    constructor(parcel: Parcel) {
        // The class's own loader is used so that custom Parcelable values inside the bundle can be
        // unmarshalled.
        bundle = parcel.readBundle(ParcelableBundle::class.java.classLoader)
    }

    private constructor(builder: Builder) {
        // This shares the builder's Bundle, so later changes made through that builder show in
        // this instance.
        bundle = builder.bundle
    }

    /**
     * Returns the value of the given [key], or `null` if the key is not found.
     */
    fun getExtra(key: String): Any? = bundle?.get(key)

    /**
     * Returns a set containing all keys in the bundled data.
     */
    val keys: Set<String>
        get() = bundle?.keySet() ?: emptySet()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(bundle)
    }

    /**
     * A builder for [ParcelableBundle].
     */
    class Builder {
        val bundle = Bundle()

        /**
         * Builds a new [ParcelableBundle].
         */
        fun build(): ParcelableBundle = ParcelableBundle(this)

        /**
         * Merges the given [ParcelableBundle] into this builder.
         *
         * @param other The [ParcelableBundle] to merge into this builder, or `null` to merge nothing.
         * @return This [Builder] instance.
         */
        fun merge(other: ParcelableBundle?): Builder {
            if (other != null) {
                // Values for keys already present here are overwritten by the values in other.
                bundle.putAll(other.bundle)
            }
            return this
        }

        /**
         * Reads a [ParcelableBundle] from the given [Parcel] and merges it into this builder.
         *
         * @param parcel The [Parcel] to read the bundle from.
         * @return This [Builder] instance.
         */
        fun readFromParcel(parcel: Parcel): Builder = merge(parcel.readParcelable(ParcelableBundle::class.java.classLoader))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableBundle> {
            override fun createFromParcel(parcel: Parcel): ParcelableBundle = ParcelableBundle(parcel)

            override fun newArray(size: Int): Array<ParcelableBundle?> = arrayOfNulls(size)
        }
    }
}
