/*
 * Parcelable holder for a version number, an optional binder, a Params value and two flags.
 * writeToParcel stores them as numbered fields 1 to 5 inside a header block, and CREATOR builds
 * the holder back from a parcel. Equality checks only the params and the interface wrapped around
 * the binder, so version and both flags are ignored.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBinderHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableBinderHolder> CREATOR = new ParcelableBinderHolderCreator();

    public final int version;

    public final IBinder binder;

    public final Params params;

    public final boolean primaryFlag;

    public final boolean secondaryFlag;

    public ParcelableBinderHolder(int version, IBinder binder, Params params, boolean primaryFlag, boolean secondaryFlag) {
        this.version = version;
        this.binder = binder;
        this.params = params;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    public final Params getParams() {
        return this.params;
    }

    /**
     * A null binder returns null at once instead of being passed to asInterface.
     */
    public final BinderProxy getBinderProxy() {
        IBinder binder = this.binder;
        if (binder == null) {
            return null;
        }
        return BinderProxy.Stub.asInterface(binder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParcelableBinderHolder)) {
            return false;
        }
        ParcelableBinderHolder other = (ParcelableBinderHolder) obj;
        // Params are compared first, and the binder interfaces are compared only when the params
        // match.
        if (this.params.equals(other.params)) {
            return HashUtil.equal(getBinderProxy(), other.getBinderProxy());
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginHeader must be passed to endHeader after the last field.
        // Every field write belongs between these two calls, and each field needs a distinct id.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeBinder(parcel, 2, this.binder, false);
        ParcelWriter.writeParcelable(parcel, 3, this.params, flags, false);
        ParcelWriter.writeBoolean(parcel, 4, this.primaryFlag);
        ParcelWriter.writeBoolean(parcel, 5, this.secondaryFlag);
        ParcelWriter.endHeader(parcel, header);
    }
}
