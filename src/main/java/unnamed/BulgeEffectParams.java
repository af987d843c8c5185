/*
 * Immutable value of three settings, duplicate, scale and applyFirst, that can travel in a Parcel.
 * writeToParcel writes duplicate as an int, scale as a float, then applyFirst as an int, and the
 * nested creator reads them back in exactly that order, so a change to one side must be mirrored
 * on the other. equals and hashCode use the same three fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BulgeEffectParams implements Parcelable {
   public final boolean duplicate;
   public final float scale;
   public final boolean applyFirst;
   /**
    * Android finds this static CREATOR by name when rebuilding instances from a Parcel.
    */
   public static final android.os.Parcelable.Creator<BulgeEffectParams> CREATOR = (android.os.Parcelable.Creator)(new BulgeEffectParams.BulgeEffectCreator());

   @Override
   public String toString() {
      return "BackgroundDuplicateBulgeEffectEntity(duplicate=" + this.duplicate + ", scale=" + this.scale + ", applyFirst=" + this.applyFirst + ")";
   }

   @Override
   public int hashCode() {
      // Folds duplicate, scale and applyFirst in that order with the multiplier 31.
      return (Boolean.hashCode(this.duplicate) * 31 + Float.hashCode(this.scale)) * 31 + Boolean.hashCode(this.applyFirst);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof BulgeEffectParams)) {
         return false;
      }
      BulgeEffectParams params = (BulgeEffectParams) other;
      if (this.duplicate != params.duplicate) {
         return false;
      }
      // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
      // Float.hashCode so equal objects hash alike.
      if (Float.compare(this.scale, params.scale) != 0) {
         return false;
      }
      return this.applyFirst == params.applyFirst;
   }

   public BulgeEffectParams(boolean duplicate, float scale, boolean applyFirst) {
      this.duplicate = duplicate;
      this.scale = scale;
      this.applyFirst = applyFirst;
   }

   public final boolean getApplyFirst() {
      return this.applyFirst;
   }

   public final boolean getDuplicate() {
      return this.duplicate;
   }

   public final float getScale() {
      return this.scale;
   }

   @Override
   public final int describeContents() {
      // Zero declares that the parcel holds no file descriptors.
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.duplicate ? 1 : 0);
      dest.writeFloat(this.scale);
      dest.writeInt(this.applyFirst ? 1 : 0);
   }

   public static final class BulgeEffectCreator implements android.os.Parcelable.Creator {
      @Override
      public final BulgeEffectParams createFromParcel(Parcel parcel) {
         boolean duplicate;
         // Any nonzero int reads as true, though writeToParcel only writes 1 or 0.
         if (parcel.readInt() != 0) {
            duplicate = true;
         } else {
            duplicate = false;
         }

         float scale = parcel.readFloat();
         boolean applyFirst;
         if (parcel.readInt() != 0) {
            applyFirst = true;
         } else {
            applyFirst = false;
         }

         return new BulgeEffectParams(duplicate, scale, applyFirst);
      }

      @Override
      public final BulgeEffectParams[] newArray(int size) {
         return new BulgeEffectParams[size];
      }
   }
}
