/*
 * Parcelable creator that rebuilds ParcelData from a header-delimited parcel. Field 1 becomes a
 * list, field 2 a string, and any other field is skipped. Fields may appear in any order, absent
 * ones stay null, and a repeated field keeps the last value read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TxeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelHelper.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        String str = null;
        // end comes from the object header, so the loop stops at the position the header gives,
        // even if the parcel holds more data after it.
        while (parcel.dataPosition() < end) {
            int header = ParcelHelper.readHeader(parcel);
            int fieldId = ParcelHelper.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelHelper.skipUnknownField(parcel, header);
                } else {
                    str = ParcelHelper.createString(parcel, header);
                }
            } else {
                arrayList = ParcelHelper.createList(parcel, header);
            }
        }
        ParcelHelper.ensureAtEnd(parcel, end);
        return new ParcelData(arrayList, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ParcelData[i];
    }
}
