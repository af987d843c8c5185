/*
 * Parcelable value holding a face color id, a filter and a skin-detection flag. writeToParcel and
 * the nested creator write and read the three fields in the same order, and equals and hashCode
 * both cover all three.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class FaceColorDetail implements Parcelable {
  public static final Creator<FaceColorDetail> CREATOR = new FaceColorDetailCreator();

  public final boolean detectSkin;

  public final BlendModes.Effects.Filter filter;

  public final long faceColorId;

  public FaceColorDetail(long faceColorId, BlendModes.Effects.Filter filter, boolean detectSkin) {
    this.faceColorId = faceColorId;
    this.filter = filter;
    this.detectSkin = detectSkin;
  }

  public final boolean getDetectSkin() {
    return detectSkin;
  }

  public final BlendModes.Effects.Filter getFilter() {
    return filter;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * filter is compared with Intrinsics.areEqual, which treats two nulls as equal.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof FaceColorDetail)) {
      return false;
    }

    FaceColorDetail otherDetail = (FaceColorDetail) other;
    if (faceColorId != otherDetail.faceColorId) {
      return false;
    }

    if (!Intrinsics.areEqual(filter, otherDetail.filter)) {
      return false;
    }

    return detectSkin == otherDetail.detectSkin;
  }

  public final long getFaceColorId() {
    return faceColorId;
  }

  public int hashCode() {
    final int BASE = 31;
    // Combines the fields as 31 * (31 * hash(id) + hash(filter)) + hash(flag); with id 1, a filter
    // hashing to 0 and flag false this is 31 * 31 + 1237 = 2198.
    return BASE * ((BASE * Long.hashCode(faceColorId)) + filter.hashCode()) + Boolean.hashCode(detectSkin);
  }

  public String toString() {
    final long faceColorId = this.faceColorId;
    final BlendModes.Effects.Filter filter = this.filter;
    final boolean detectSkin = this.detectSkin;
    // The printed label is FaceColorDetailEntity, not the class name.
    return "FaceColorDetailEntity(id="
        + faceColorId
        + ", filter="
        + filter
        + ", detectSkin="
        + detectSkin
        + ")";
  }

  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.faceColorId);
    this.filter.writeToParcel(dest, flags);
    // The flag is stored as 1 or 0 and read back as true for any non-zero int.
    dest.writeInt(this.detectSkin ? 1 : 0);
  }

  public static final class FaceColorDetailCreator implements Creator {
    public final FaceColorDetail createFromParcel(Parcel parcel) {
      // Java evaluates arguments left to right, so the reads follow the write order long, filter,
      // int; reordering either side breaks unparceling.
      return new FaceColorDetail(
          parcel.readLong(),
          BlendModes.Effects.Filter.CREATOR.createFromParcel(parcel),
          parcel.readInt() != 0);
    }

    public final FaceColorDetail[] newArray(int size) {
      return new FaceColorDetail[size];
    }
  }
}
