package unnamed;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a PointF and an index associated with it. 
 */
public final class IndexedPoint extends AbstractSafeParcelable {
    /**
     * The creator must read fields using the same ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<IndexedPoint> CREATOR = 
            new IndexedPointCreator();
    
    public final int index;
    
    public final PointF point;

    /**
     * Constructor for IndexedPoint.
     *
     * @param index - the point's index
     * @param point - the wrapped point
     */
    public IndexedPoint(int index, PointF point) {
        this.index = index;
        this.point = point;
    }

    /**
     * Returns the index of this point.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Returns the wrapped point.
     */
    public final PointF getPoint() {
        return point;
    }

    /**
     * Writes the IndexedPoint to a parcel.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position from beginHeader must be passed to endHeader to close this object's block
        // in the parcel.
        int headerPos = ParcelWriter.beginHeader(out);
        // Field ids 1 (index) and 2 (point) must stay stable for parcels to round-trip.
        ParcelWriter.writeInt(out, 1, index);
        ParcelWriter.writeParcelable(out, 2, point, flags, false);
        ParcelWriter.endHeader(out, headerPos);
    }
}
