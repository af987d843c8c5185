/*
 * Immutable record of nine values sent across a Parcel: a version code, type, status, start and
 * end times, two strings, a count and flags. writeToParcel writes each field under its own id, 1
 * through 9, between a header opened and closed by ParcelWriter. Reading is left to the
 * RecordCreator held in CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRecord extends AbstractSafeParcelable {

    public final int versionCode;
    public final int type;
    public final int status;

    public final long startTime;
    public final long endTime;

    public final String label;
    public final String description;
    public final int count;
    public final int flags;

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new RecordCreator();

    public ParcelableRecord(int versionCode, int type, int status, long startTime, long endTime, String label, String description, int count, int flags) {
        this.versionCode = versionCode;
        this.type = type;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.description = description;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int version = this.versionCode;
        // The value returned here marks where the header began and must be passed to finishHeader
        // after the last field is written.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeInt(parcel, 2, this.type);
        ParcelWriter.writeInt(parcel, 3, this.status);
        ParcelWriter.writeLong(parcel, 4, this.startTime);
        ParcelWriter.writeLong(parcel, 5, this.endTime);
        ParcelWriter.writeString(parcel, 6, this.label, false);
        ParcelWriter.writeString(parcel, 7, this.description, false);
        ParcelWriter.writeInt(parcel, 8, this.count);
        ParcelWriter.writeInt(parcel, 9, this.flags);
        ParcelWriter.finishHeader(parcel, header);
    }

    public ParcelableRecord(int versionCode, int type, int status, long startTime, long endTime, String label, String description, int count) {
        // Records built through this constructor carry flags of -1.
        this(versionCode, type, status, startTime, endTime, label, description, count, -1);
    }
}
