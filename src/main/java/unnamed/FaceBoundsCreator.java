/*
 * Rebuilds a FaceBoundsResult from a parcel laid out as tagged fields. It first reads the position
 * where the object's data ends. It then reads one header per field and dispatches on the field id
 * until that position is reached. Finally it hands all eleven values to the constructor.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Creator for FaceBoundsResult. Each field in the parcel carries its own id, so fields can come in any
 * order and absent ones keep the defaults set below.
 */
public final class FaceBoundsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // This is an absolute parcel position; the loop compares dataPosition against it to know
        // when this object's fields are used up.
        int validateObjectHeader = ParcelReader.readEndPosition(parcel);
        Rect rect = null;
        // The two lists stay null, not empty, when their fields are absent from the parcel.
        ArrayList detailLayers = null;
        ArrayList landmarks = null;
        float top = 0.0f;
        int i = 0;
        float bottom = 0.0f;
        float width = 0.0f;
        float right = 0.0f;
        float height = 0.0f;
        float rotation = 0.0f;
        float left = 0.0f;

        while (parcel.dataPosition() < validateObjectHeader) {
            // The header encodes both the field id and what the typed read calls need to consume
            // that field's data.
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    i = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    rect = (Rect) ParcelReader.readParcelable(parcel, readHeader, Rect.CREATOR);
                    break;
                case 3:
                    top = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case 4:
                    height = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case 5:
                    right = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case 6:
                    bottom = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case 7:
                    width = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case 8:
                    left = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case 9:
                    rotation = ParcelReader.readFloat(parcel, readHeader);
                    break;
                case 10:
                    detailLayers = ParcelReader.readParcelableList(parcel, readHeader, FaceDetailLayer.CREATOR);
                    break;
                case 11:
                    landmarks = ParcelReader.readParcelableList(parcel, readHeader, FaceLandmark2.CREATOR);
                    break;
                default:
                    // skipField steps past an id this code does not recognise, so the following
                    // fields are still read from the right position.
                    ParcelReader.skipField(parcel, readHeader);
                    break;
            }
        }
        // checkEnd confirms that reading stopped at the end position found at the start.
        ParcelReader.checkEnd(parcel, validateObjectHeader);
        // Arguments are passed in field-id order, 1 through 11, so a constructor change must keep
        // this mapping in step with the case labels.
        return new FaceBoundsResult(i, rect, top, height, right, bottom, width, left, rotation, detailLayers, landmarks);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array's elements are all null; Parcel fills it entry by entry.
        return new FaceBoundsResult[i];
    }
}
