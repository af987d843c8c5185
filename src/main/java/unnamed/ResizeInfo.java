/*
 * Immutable parcelable that holds a code, two flags, and a width and height. writeToParcel writes
 * the five values inside one object header with field ids 1 to 5, and CREATOR is a
 * ResizeInfoCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ResizeInfo extends AbstractSafeParcelable {
    public final int code;
    public final boolean enabled;
    public final boolean flagged;
    public final int width;
    public final int height;

    public int getCode() {
        return this.code;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public static final Parcelable.Creator<ResizeInfo> CREATOR = new ResizeInfoCreator();

    public ResizeInfo(int code, boolean enabled, boolean flagged, int width, int height) {
        this.code = code;
        this.enabled = enabled;
        this.flagged = flagged;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here goes to finishObjectHeader after the last field, so every field
        // write must sit between the two calls.
        int parcelableId = ParcelWriter.beginObjectHeader(parcel);
        // Each value is read through its getter and written under a fixed id, from 1 for code to 5
        // for height.
        ParcelWriter.writeInt(parcel, 1, getCode());
        ParcelWriter.writeBoolean(parcel, 2, isEnabled());
        ParcelWriter.writeBoolean(parcel, 3, isFlagged());
        ParcelWriter.writeInt(parcel, 4, getWidth());
        ParcelWriter.writeInt(parcel, 5, getHeight());
        ParcelWriter.finishObjectHeader(parcel, parcelableId);
    }
}
