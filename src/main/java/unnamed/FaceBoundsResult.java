/*
 * Immutable record of an id, a Rect, seven floats and two lists, written to a Parcel in the
 * tagged, header-framed layout of ParcelWriter; reading back goes through the CREATOR, a
 * FaceBoundsCreator.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class FaceBoundsResult extends AbstractSafeParcelable {
   public static final Parcelable.Creator<FaceBoundsResult> CREATOR = new FaceBoundsCreator();
   public final int id;
   public final Rect bounds;
   public final float left;
   public final float top;
   public final float right;
   public final float bottom;
   public final float rotation;
   public final float score;
   public final float confidence;
   public final List landmarks;
   public final List contours;

   public FaceBoundsResult(final int id, final Rect bounds, final float left, final float top, final float right, final float bottom, final float rotation, final float score, final float confidence, final List landmarks, final List contours) {
      this.id = id;
      this.bounds = bounds;
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
      this.rotation = rotation;
      this.score = score;
      this.confidence = confidence;
      this.landmarks = landmarks;
      this.contours = contours;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int id = this.id;
      // beginObjectHeader returns a token that finishObjectHeader takes at the end to close the
      // object, and every field is written between the two calls.
      int newToken = ParcelWriter.beginObjectHeader(parcel);
      // The numbers 1 to 11 label the fields in the parcel, so renumbering one changes the written
      // format that any reader of it expects.
      ParcelWriter.writeInt(parcel, 1, id);
      ParcelWriter.writeParcelable(parcel, 2, bounds, flags, false);
      ParcelWriter.writeFloat(parcel, 3, left);
      ParcelWriter.writeFloat(parcel, 4, top);
      ParcelWriter.writeFloat(parcel, 5, right);
      ParcelWriter.writeFloat(parcel, 6, bottom);
      ParcelWriter.writeFloat(parcel, 7, rotation);
      ParcelWriter.writeFloat(parcel, 8, score);
      ParcelWriter.writeFloat(parcel, 9, confidence);
      // The two lists go last as fields 10 and 11, and ParcelWriter.writeList writes their
      // elements.
      ParcelWriter.writeList(parcel, 10, landmarks, false);
      ParcelWriter.writeList(parcel, 11, contours, false);
      ParcelWriter.finishObjectHeader(parcel, newToken);
   }
}
