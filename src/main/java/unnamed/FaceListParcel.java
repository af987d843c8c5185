/*
 * Parcelable that pairs a sequence id with a list of faces, serialized in the safe-parcelable
 * field layout and read through FaceListParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class FaceListParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FaceListParcel> CREATOR = new FaceListParcelCreator();
    public final List faces;

    public final int sequenceId;

    public FaceListParcel(int sequenceId, List faces) {
        this.sequenceId = sequenceId;
        this.faces = faces;
    }

    public final int getSequenceId() {
        return this.sequenceId;
    }

    public final List getFaces() {
        return this.faces;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field id 1 carries sequenceId and id 2 the typed face list, both written between the
        // header begin and finish calls. CREATOR must read the same ids.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        int sequenceId = this.sequenceId;
        ParcelWriter.writeInt(parcel, 1, sequenceId);
        ParcelWriter.writeTypedList(parcel, 2, this.faces, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
