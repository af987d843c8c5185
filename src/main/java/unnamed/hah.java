/*
 * Parcelable holder of two ints and two floats, written to a Parcel through l7a under field ids 1
 * to 4 in the order b, c, d, e.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class hah extends y1 {
    public static final Parcelable.Creator<hah> CREATOR = new qfh();
    public final int b;
    public final float d;
    public final int e;
    public final float c;

    /**
     * Parameter order follows the parcel ids: b is 1, c is 2, d is 3 and e is 4.
     */
    public hah(int b, float c, float d, int e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // l7a.a returns a start position that must go back to l7a.b after the last field, so any
        // new field belongs between these two calls.
        int headerPosition = l7a.a(parcel);
        l7a.g(parcel, 1, this.b);
        l7a.e(parcel, 2, this.c);
        l7a.e(parcel, 3, this.d);
        l7a.g(parcel, 4, this.e);
        l7a.b(parcel, headerPosition);
    }
}
