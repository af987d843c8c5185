/*
 * Holds one optional text value that can be carried in a parcel as a single string. Values are
 * made through LabelValueBuilder, which can set the text, copy it from an existing LabelValue, or
 * read a nested LabelValue from a parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class LabelValue : Parcelable {
    val text: String?

    constructor(builder: LabelValueBuilder) {
        text = builder.text
    }

    constructor(parcel: Parcel) {
        // Reads back exactly the one string that writeToParcel writes, and null survives the round
        // trip.
        text = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    class LabelValueBuilder {
        var text: String? = null
            private set

        fun setText(text: String?): LabelValueBuilder {
            this.text = text
            return this
        }

        /**
         * A null source leaves the builder unchanged. Otherwise the source's text replaces any
         * text already set.
         */
        fun mergeFrom(source: LabelValue?): LabelValueBuilder {
            if (source == null) {
                return this
            }
            return setText(source.text)
        }

        fun readFrom(dest: Parcel): LabelValueBuilder {
            // This expects a value written with writeParcelable, which includes class information.
            // It does not read the bare string that writeToParcel emits.
            return mergeFrom(dest.readParcelable<LabelValue?>(LabelValue::class.java.classLoader))
        }

        fun build(): LabelValue {
            return LabelValue(this)
        }
    }

    companion object CREATOR : Parcelable.Creator<LabelValue> {
        override fun createFromParcel(source: Parcel): LabelValue {
            return LabelValue(source)
        }

        override fun newArray(size: Int): Array<LabelValue?> {
            return arrayOfNulls(size)
        }
    }
}
