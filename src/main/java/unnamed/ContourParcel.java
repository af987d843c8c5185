/*
 * Parcelable that holds an array of contour points and a rotation value, written in the
 * safe-parcelable field layout, with ContourParcelCreator as its CREATOR.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContourParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ContourParcel> CREATOR = new ContourParcelCreator();
    public final PointF[] points;
    public final int rotation;

    public ContourParcel(PointF[] points, int rotation) {
        this.points = points;
        this.rotation = rotation;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position is kept so finishObjectHeader can close the object after field 2
        // (points) and field 3 (rotation) are written. Any reader must use the same field ids.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        PointF[] points = this.points;
        ParcelWriter.writeTypedArray(parcel, 2, points, flags, false);
        int rotation = this.rotation;
        ParcelWriter.writeInt(parcel, 3, rotation);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
