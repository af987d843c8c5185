/*
 * Parcels the flag autoApplyTransformations as an int, then a presence int for the optional
 * SavedGestureState, followed by its own fields only when that int is 1; CREATOR reads them back
 * in the same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class SavedZoomableState internal constructor(
  val autoApplyTransformations: Boolean,
  val gestureState: SavedGestureState? = null,
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int,
  ) {
    dest.writeInt(if (autoApplyTransformations) 1 else 0)
    if (gestureState == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      gestureState.writeToParcel(dest, flags)
    }
  }

  companion object {

    @JvmField
    val CREATOR = object : Parcelable.Creator<SavedZoomableState> {
      // Reads must follow writeToParcel's order exactly, or every later field is shifted.
      override fun createFromParcel(parcel: Parcel) = SavedZoomableState(
        autoApplyTransformations = parcel.readInt() != 0,
        gestureState = if (parcel.readInt() == 0) null else SavedGestureState.CREATOR.createFromParcel(
          parcel)
      )

      override fun newArray(size: Int) = arrayOfNulls<SavedZoomableState>(size)
    }
  }
}
