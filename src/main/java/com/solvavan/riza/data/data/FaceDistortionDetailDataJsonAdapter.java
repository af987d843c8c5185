/*
 * Converts FaceDistortionDetailData to and from a JSON object holding three nested objects,
 * "mouth", "eye" and "face". Each nested object is handled by the adapter Moshi returns for its
 * type. fromJson clears one mask bit per key it reads. When all three keys were present it uses
 * the plain constructor. Otherwise it uses a cached default-argument constructor so the class
 * fills in the missing parts.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FaceDistortionDetailDataJsonAdapter extends JsonAdapter<FaceDistortionDetailData> {
   /**
    * Indexes 0, 1 and 2 in fromJson refer to "mouth", "eye" and "face" in this order.
    */
   public final JsonReader.Options options;
   public final JsonAdapter mouthAdapter;
   public final JsonAdapter eyeAdapter;
   public final JsonAdapter faceAdapter;
   /**
    * Cached on first use by fromJson when at least one of the three keys is absent.
    */
   public volatile Constructor constructorRef;

   public FaceDistortionDetailDataJsonAdapter(Moshi moshi) {
      this.options = JsonReader.Options.of("mouth", "eye", "face");
      Set annotations = SetsKt.emptySet();
      this.mouthAdapter = moshi.adapter(FaceDistortionDetailData.Mouth.class, annotations, "mouth");
      annotations = SetsKt.emptySet();
      this.eyeAdapter = moshi.adapter(FaceDistortionDetailData.Eye.class, annotations, "eye");
      annotations = SetsKt.emptySet();
      this.faceAdapter = moshi.adapter(FaceDistortionDetailData.Face.class, annotations, "face");
   }

   @Override
   public FaceDistortionDetailData fromJson(JsonReader reader) throws IOException {
      try {
         reader.beginObject();
         FaceDistortionDetailData.Mouth mouth = null;
         FaceDistortionDetailData.Eye eye = null;
         FaceDistortionDetailData.Face face = null;
         int mask = -1;

         // Unlike the other adapters here, no value is checked for null. A JSON null for a present
         // key is stored and still counts as present.
         while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index == 2) {
                        face = (FaceDistortionDetailData.Face) this.faceAdapter.fromJson(reader);
                        // -5 is ~4, which clears bit 2 for "face". Likewise -3 clears bit 1 for
                        // "eye" and -2 clears bit 0 for "mouth".
                        mask &= -5;
                     }
                  } else {
                     eye = (FaceDistortionDetailData.Eye) this.eyeAdapter.fromJson(reader);
                     mask &= -3;
                  }
               } else {
                  mouth = (FaceDistortionDetailData.Mouth) this.mouthAdapter.fromJson(reader);
                  mask &= -2;
               }
            } else {
               // Unrecognised keys are consumed and ignored.
               reader.skipName();
               reader.skipValue();
            }
         }

         reader.endObject();
         // -1 & -2 & -3 & -5 = -8, which is reached only when all three keys were read.
         if (mask == -8) {
            return new FaceDistortionDetailData(mouth, eye, face);
         } else {
            // Some properties were absent, so the synthetic constructor applies their default values
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               Class mouthClass = FaceDistortionDetailData.Mouth.class;
               Class eyeClass = FaceDistortionDetailData.Eye.class;
               Class faceClass = FaceDistortionDetailData.Face.class;
               Class maskClass = Integer.TYPE;
               Class markerClass = Util.DEFAULT_CONSTRUCTOR_MARKER;
               // The three part types are followed by the int mask and the constructor marker
               // type.
               constructor = FaceDistortionDetailData.class.getDeclaredConstructor(mouthClass, eyeClass, faceClass, maskClass, markerClass);
               this.constructorRef = constructor;
            }

            // For example, JSON with only "mouth" leaves mask -2, with bits 1 and 2 set, so the
            // constructor supplies its defaults for eye and face. The null fills the marker slot.
            return (FaceDistortionDetailData) constructor.newInstance(mouth, eye, face, mask, (Object) null);
         }
      } catch (Throwable throwable) {
         // Rethrows the caught throwable as is, without wrapping or a throws clause.
         throw rethrow(throwable);
      }
   }

   @Override
   public void toJson(JsonWriter writer, FaceDistortionDetailData value) throws IOException {
      // A null value is not serialised and is routed to NullChecker.throwNullPointer.
      if (value != null) {
         writer.beginObject();
         writer.name("mouth");
         // Each part is delegated to its own adapter, which writes it as a nested object.
         this.mouthAdapter.toJson(writer, value.getMouth());
         writer.name("eye");
         this.eyeAdapter.toJson(writer, value.getEye());
         writer.name("face");
         this.faceAdapter.toJson(writer, value.getFace());
         writer.endObject();
      } else {
         NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // 46 = 21 for "GeneratedJsonAdapter(" + 24 for "FaceDistortionDetailData" + 1 for ")".
      StringBuilder builder = new StringBuilder(46);
      builder.append("GeneratedJsonAdapter(");
      builder.append("FaceDistortionDetailData");
      builder.append(')');
      return builder.toString();
   }

   // Rethrows checked reflection exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to the type parameter lets a checked exception pass through a method that does
      // not declare it.
      throw (T) thrown;
   }
}
