/*
 * Converts FaceDistortionDetailData.Eye to and from a JSON object of four float fields, using one
 * shared float adapter. fromJson reads the keys in any order into nullable Float locals, skipping
 * unknown ones. Afterwards it requires every field and unboxes each to a float for the
 * constructor. No field has a default, so no mask or reflective constructor is involved, and
 * toJson writes the four keys in a fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FaceDistortionDetailData_EyeJsonAdapter extends JsonAdapter<FaceDistortionDetailData.Eye> {
   public final JsonReader.Options options;
   public final JsonAdapter floatAdapter;

   public FaceDistortionDetailData_EyeJsonAdapter(Moshi moshi) {
      // The nested index checks in fromJson map 0–3 to these names in this order.
      this.options = JsonReader.Options.of("radius", "zoom", "horizontalStretch", "verticalStretch");
      Set annotations = SetsKt.emptySet();
      // A single float adapter reads and writes all four properties.
      this.floatAdapter = moshi.adapter(Float.TYPE, annotations, "radius");
   }

   @Override
   public FaceDistortionDetailData.Eye fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Float radius = null;
      Float zoom = null;
      Float horizontalStretch = null;
      Float verticalStretch = null;

      while (reader.hasNext()) {
         // -1 means an unknown key. Indexes 0–3 are tested from the outside in.
         int index = reader.selectName(this.options);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index == 3) {
                        // A repeated key simply overwrites the earlier value.
                        verticalStretch = (Float) this.floatAdapter.fromJson(reader);
                        // A JSON null is rejected right away rather than treated as absent.
                        if (verticalStretch == null) {
                           throw Util.unexpectedNull("verticalStretch", "verticalStretch", reader);
                        }
                     }
                  } else {
                     horizontalStretch = (Float) this.floatAdapter.fromJson(reader);
                     if (horizontalStretch == null) {
                        throw Util.unexpectedNull("horizontalStretch", "horizontalStretch", reader);
                     }
                  }
               } else {
                  zoom = (Float) this.floatAdapter.fromJson(reader);
                  if (zoom == null) {
                     throw Util.unexpectedNull("zoom", "zoom", reader);
                  }
               }
            } else {
               radius = (Float) this.floatAdapter.fromJson(reader);
               if (radius == null) {
                  throw Util.unexpectedNull("radius", "radius", reader);
               }
            }
         } else {
            reader.skipName();
            // Unknown keys and their values are discarded.
            reader.skipValue();
         }
      }

      reader.endObject();
      // Required checks run in order radius, zoom, horizontalStretch, verticalStretch. Only the
      // first absent one is reported.
      if (radius == null) {
         throw Util.missingProperty("radius", "radius", reader);
      } else {
         // Unboxing happens only after the null check, so it cannot throw here.
         float radiusValue = radius;
         if (zoom == null) {
            throw Util.missingProperty("zoom", "zoom", reader);
         } else {
            float zoomValue = zoom;
            if (horizontalStretch == null) {
               throw Util.missingProperty("horizontalStretch", "horizontalStretch", reader);
            } else {
               float horizontalStretchValue = horizontalStretch;
               if (verticalStretch == null) {
                  throw Util.missingProperty("verticalStretch", "verticalStretch", reader);
               } else {
                  float verticalStretchValue = verticalStretch;
                  return new FaceDistortionDetailData.Eye(radiusValue, zoomValue, horizontalStretchValue, verticalStretchValue);
               }
            }
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, FaceDistortionDetailData.Eye value) throws IOException {
      // A null value is handed to NullChecker.throwNullPointer instead of being written.
      if (value != null) {
         writer.beginObject();
         writer.name("radius");
         // The getters' floats are boxed for the adapter and written in the same order as options.
         this.floatAdapter.toJson(writer, value.getRadius());
         writer.name("zoom");
         this.floatAdapter.toJson(writer, value.getZoom());
         writer.name("horizontalStretch");
         this.floatAdapter.toJson(writer, value.getHorizontalStretch());
         writer.name("verticalStretch");
         this.floatAdapter.toJson(writer, value.getVerticalStretch());
         writer.endObject();
      } else {
         NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // 50 = 21 for "GeneratedJsonAdapter(" + 28 for "FaceDistortionDetailData.Eye" + 1 for ")".
      StringBuilder builder = new StringBuilder(50);
      builder.append("GeneratedJsonAdapter(");
      builder.append("FaceDistortionDetailData.Eye");
      builder.append(')');
      return builder.toString();
   }
}
