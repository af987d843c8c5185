/*
 * Converts FaceDistortionDetailData.Face to and from a JSON object of five float fields, all
 * handled by one float adapter. fromJson scans the object and keeps the last value seen for each
 * known key. It rejects explicit nulls and ignores unknown keys. After the object closes, each
 * field is checked in turn and unboxed, and the first one absent raises a missing-property error,
 * so a Face is built only when all five were present. toJson writes the five keys in a fixed order
 * that matches options.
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

public final class FaceDistortionDetailData_FaceJsonAdapter extends JsonAdapter<FaceDistortionDetailData.Face> {
   public final JsonReader.Options options;
   public final JsonAdapter floatAdapter;

   public FaceDistortionDetailData_FaceJsonAdapter(Moshi moshi) {
      // Position in this list is the index selectName returns, so indexes 0–4 in fromJson follow
      // it exactly.
      this.options = JsonReader.Options.of("pointDistanceZoom", "radius", "zoom", "horizontalStretch", "verticalStretch");
      Set annotations = SetsKt.emptySet();
      // Shared by all five properties. The name passed only labels the adapter request.
      this.floatAdapter = moshi.adapter(Float.TYPE, annotations, "pointDistanceZoom");
   }

   @Override
   public FaceDistortionDetailData.Face fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Float pointDistanceZoom = null;
      Float radius = null;
      Float zoom = null;
      Float horizontalStretch = null;
      Float verticalStretch = null;

      while (reader.hasNext()) {
         // Returns -1 for keys outside options, which go to the skip branch.
         int index = reader.selectName(this.options);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // Indexes are peeled off one by one. Each property is set in the branch where
                     // all smaller indexes have been ruled out.
                     if (index != 3) {
                        if (index == 4) {
                           verticalStretch = (Float) this.floatAdapter.fromJson(reader);
                           // An explicit JSON null fails here. An absent key fails only after the
                           // object has been fully read.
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
               // Like every other key, a second occurrence of this one replaces the first value.
               pointDistanceZoom = (Float) this.floatAdapter.fromJson(reader);
               if (pointDistanceZoom == null) {
                  throw Util.unexpectedNull("pointDistanceZoom", "pointDistanceZoom", reader);
               }
            }
         } else {
            // Both the key name and its value, however nested, are skipped.
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      // The nesting fixes the check order: pointDistanceZoom, radius, zoom, horizontalStretch,
      // then verticalStretch.
      if (pointDistanceZoom == null) {
         throw Util.missingProperty("pointDistanceZoom", "pointDistanceZoom", reader);
      } else {
         // Safe to unbox because the null case threw just above.
         float pointDistanceZoomValue = pointDistanceZoom;
         if (radius == null) {
            throw Util.missingProperty("radius", "radius", reader);
         } else {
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
                     // Reached only when all five values were present and non-null.
                     return new FaceDistortionDetailData.Face(pointDistanceZoomValue, radiusValue, zoomValue, horizontalStretchValue, verticalStretchValue);
                  }
               }
            }
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, FaceDistortionDetailData.Face value) throws IOException {
      // Null input is not written and is passed to NullChecker.throwNullPointer with a hint to use
      // nullSafe().
      if (value != null) {
         writer.beginObject();
         writer.name("pointDistanceZoom");
         // Output always contains all five keys, in the order of options.
         this.floatAdapter.toJson(writer, value.getPointDistanceZoom());
         writer.name("radius");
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
      // 51 = 21 for "GeneratedJsonAdapter(" + 29 for "FaceDistortionDetailData.Face" + 1 for ")".
      StringBuilder builder = new StringBuilder(51);
      builder.append("GeneratedJsonAdapter(");
      builder.append("FaceDistortionDetailData.Face");
      builder.append(')');
      return builder.toString();
   }
}
