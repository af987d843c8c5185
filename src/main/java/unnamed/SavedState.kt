/*
 * Restores view saved state from a parcel by delegating entirely to View.BaseSavedState and adds
 * no fields of its own.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SavedState constructor(parcel: Parcel) : View.BaseSavedState(parcel) {

    companion object {
        /**
         * JvmField exposes CREATOR as the public static field that Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls<SavedState>(size)
            }
        }
    }

}
