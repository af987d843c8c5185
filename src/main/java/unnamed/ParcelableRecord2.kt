/*
 * Parcelable record whose constructor reads its fields from a Parcel and whose writeToParcel
 * writes them back. Both follow the same order: base fields, primary, secondary, string items,
 * title. The two orders must stay identical, or every later field is misread.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ParcelableRecord2(parcel: Parcel) : ParcelableBase(parcel) {
	val primary: MediaSpec? = parcel.readParcelable(MediaSpec::class.java.classLoader)
	val secondary: ImageObjectBuilder? = parcel.readParcelable(ImageObjectBuilder::class.java.classLoader)
	/**
	 * Property initializers run in declaration order, so moving any of these lines changes the
	 * order in which the parcel is read.
	 */
	private val items: List<String>? = readItems(parcel)
	val title: String? = parcel.readString()

	val iterableItems: List<String>?
		get() = items?.copy()

	/**
	 * An empty list is stored as null, so both readers and writeToParcel see null rather than an
	 * empty list.
	 */
	fun readItems(parcel: Parcel): List<String>? = mutableListOf<String>().also {
		parcel.readStringList(it)
	}.takeIf(List<String>::isNotEmpty)?.copy()

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeParcelable(primary, 0)
		dest.writeParcelable(secondary, 0)
		dest.writeStringList(iterableItems)
		dest.writeString(title)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParcelableRecord2> = object : Parcelable.Creator<ParcelableRecord2> {
			override fun createFromParcel(parcel: Parcel) = ParcelableRecord2(parcel)
			override fun newArray(size: Int) = arrayOfNulls<ParcelableRecord2>(size)
		}
	}
}
