/*
 * Parcelable holding two ints and an Intent. writeToParcel writes them under field numbers 1, 2
 * and 3, between an l7a.a call and an l7a.b call that receives the value l7a.a returned.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class kve extends y1 {

    public static final Parcelable.Creator<kve> CREATOR = new xve();

    public final int b;
    public int c;
    public Intent d;

    public kve(int b, int c, Intent d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final void writeToParcel(Parcel parcelWriter, int flags) {
        int b = this.b;
        int header = l7a.a(parcelWriter);
        l7a.g(parcelWriter, 1, b);
        l7a.g(parcelWriter, 2, this.c);
        l7a.k(parcelWriter, 3, this.d, flags, false);
        l7a.b(parcelWriter, header);
    }
}
