/*
 * Converts FaceColorDetailData to and from a JSON object with six keys, sharing one int, one
 * String and one float adapter across its fields. fromJson gathers the values into nullable locals
 * and uses a mask to note whether "isEffectForSkin" appeared. It calls the plain constructor when
 * that key was present. Otherwise it calls a cached, reflectively found default-argument
 * constructor so the class supplies that field's default. Five fields are required in both paths,
 * and toJson writes all six keys in a fixed order.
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

public final class FaceColorDetailDataJsonAdapter extends JsonAdapter<FaceColorDetailData> {
   /**
    * Index order matters: fromJson's switch cases 0–5 map to these names in this order.
    */
   public final JsonReader.Options options;
   public final JsonAdapter intAdapter;
   public final JsonAdapter stringAdapter;
   public final JsonAdapter floatAdapter;
   /**
    * Lazily cached default-argument constructor. It is only looked up when a JSON object omits
    * "isEffectForSkin".
    */
   public volatile Constructor constructorRef;

   public FaceColorDetailDataJsonAdapter(Moshi moshi) {
      this.options = JsonReader.Options.of("frontFilterType", "frontLutImage", "bgFilterType", "bgLutImage", "frontAndBgIntensity", "isEffectForSkin");
      Set annotations = SetsKt.emptySet();
      // Reused for "frontFilterType", "bgFilterType" and "isEffectForSkin".
      this.intAdapter = moshi.adapter(Integer.TYPE, annotations, "frontFilterType");
      annotations = SetsKt.emptySet();
      this.stringAdapter = moshi.adapter(String.class, annotations, "frontLutImage");
      annotations = SetsKt.emptySet();
      this.floatAdapter = moshi.adapter(Float.TYPE, annotations, "frontAndBgIntensity");
   }

   @Override
   public FaceColorDetailData fromJson(JsonReader reader) throws IOException {
      try {
         // Placeholder for the slot of the only optional field. It is ignored by the
         // default-argument constructor while bit 5 of the mask stays set.
         Integer isEffectForSkin = 0;
         reader.beginObject();
         // Bit 5 (value 32) tracks "isEffectForSkin". It is the only bit this adapter ever clears.
         int mask = -1;
         Integer frontFilterType = null;
         String frontLutImage = null;
         Integer bgFilterType = null;
         String bgLutImage = null;
         Float frontAndBgIntensity = null;

         while (reader.hasNext()) {
            // -1 means the key matched no entry in options.
            switch (reader.selectName(this.options)) {
            case -1:
               // Keys the class does not know are skipped together with their values.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               frontFilterType = (Integer) this.intAdapter.fromJson(reader);
               // A present key with a JSON null value fails at once, naming the property and the
               // reader's path.
               if (frontFilterType == null) {
                  throw Util.unexpectedNull("frontFilterType", "frontFilterType", reader);
               }
               break;
            case 1:
               frontLutImage = (String) this.stringAdapter.fromJson(reader);
               if (frontLutImage == null) {
                  throw Util.unexpectedNull("frontLutImage", "frontLutImage", reader);
               }
               break;
            case 2:
               bgFilterType = (Integer) this.intAdapter.fromJson(reader);
               if (bgFilterType == null) {
                  throw Util.unexpectedNull("bgFilterType", "bgFilterType", reader);
               }
               break;
            case 3:
               bgLutImage = (String) this.stringAdapter.fromJson(reader);
               if (bgLutImage == null) {
                  throw Util.unexpectedNull("bgLutImage", "bgLutImage", reader);
               }
               break;
            case 4:
               frontAndBgIntensity = (Float) this.floatAdapter.fromJson(reader);
               if (frontAndBgIntensity == null) {
                  throw Util.unexpectedNull("frontAndBgIntensity", "frontAndBgIntensity", reader);
               }
               break;
            case 5:
               isEffectForSkin = (Integer) this.intAdapter.fromJson(reader);
               if (isEffectForSkin == null) {
                  throw Util.unexpectedNull("isEffectForSkin", "isEffectForSkin", reader);
               }

               // Plain assignment gives the same result as -1 & ~32 = -33, because no other bit is
               // ever cleared. A duplicate key overwrites the value and sets the same mask.
               mask = -33;
            }
         }

         reader.endObject();
         // -33 means "isEffectForSkin" was read, so all six values are known and the plain
         // constructor can be used.
         if (mask == -33) {
            // The remaining five properties have no defaults. Any one absent from the JSON throws
            // here, and the checks run in declaration order.
            if (frontFilterType == null) {
               throw Util.missingProperty("frontFilterType", "frontFilterType", reader);
            }
            if (frontLutImage == null) {
               throw Util.missingProperty("frontLutImage", "frontLutImage", reader);
            }
            if (bgFilterType == null) {
               throw Util.missingProperty("bgFilterType", "bgFilterType", reader);
            }
            if (bgLutImage == null) {
               throw Util.missingProperty("bgLutImage", "bgLutImage", reader);
            }
            if (frontAndBgIntensity == null) {
               throw Util.missingProperty("frontAndBgIntensity", "frontAndBgIntensity", reader);
            }
            return new FaceColorDetailData(frontFilterType, frontLutImage, bgFilterType, bgLutImage, frontAndBgIntensity, isEffectForSkin);
         } else {
            // "isEffectForSkin" was absent, so the synthetic constructor applies its default value
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               // Six field types, then the int mask and the constructor marker, matching the
               // argument list built below.
               constructor = FaceColorDetailData.class.getDeclaredConstructor(Integer.TYPE, String.class, Integer.TYPE, String.class, Float.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
            }

            if (frontFilterType == null) {
               throw Util.missingProperty("frontFilterType", "frontFilterType", reader);
            }

            if (frontLutImage == null) {
               throw Util.missingProperty("frontLutImage", "frontLutImage", reader);
            }

            if (bgFilterType == null) {
               throw Util.missingProperty("bgFilterType", "bgFilterType", reader);
            }

            if (bgLutImage == null) {
               throw Util.missingProperty("bgLutImage", "bgLutImage", reader);
            }

            if (frontAndBgIntensity == null) {
               throw Util.missingProperty("frontAndBgIntensity", "frontAndBgIntensity", reader);
            }

            // Mask -1 has bit 5 set, which makes the constructor replace the placeholder 0 with
            // its own default. The null fills the marker slot.
            return (FaceColorDetailData) constructor.newInstance(frontFilterType, frontLutImage, bgFilterType, bgLutImage, frontAndBgIntensity, isEffectForSkin, mask, (Object) null);
         }
      } catch (Throwable throwable) {
         // Rethrows whatever was caught, including Moshi's data exceptions and reflection
         // failures, without wrapping it.
         throw rethrow(throwable);
      }
   }

   @Override
   public void toJson(JsonWriter writer, FaceColorDetailData value) throws IOException {
      // Writing a null value is refused through NullChecker.throwNullPointer, pointing callers at
      // nullSafe().
      if (value != null) {
         writer.beginObject();
         writer.name("frontFilterType");
         // The same int adapter writes three of the six properties. The key order matches options.
         this.intAdapter.toJson(writer, value.getFrontFilterType());
         writer.name("frontLutImage");
         this.stringAdapter.toJson(writer, value.getFrontLutImage());
         writer.name("bgFilterType");
         this.intAdapter.toJson(writer, value.getBgFilterType());
         writer.name("bgLutImage");
         this.stringAdapter.toJson(writer, value.getBgLutImage());
         writer.name("frontAndBgIntensity");
         this.floatAdapter.toJson(writer, value.getFrontAndBgIntensity());
         writer.name("isEffectForSkin");
         this.intAdapter.toJson(writer, value.isEffectForSkin());
         writer.endObject();
      } else {
         NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // 41 = 21 for "GeneratedJsonAdapter(" + 19 for "FaceColorDetailData" + 1 for ")".
      StringBuilder builder = new StringBuilder(41);
      builder.append("GeneratedJsonAdapter(");
      builder.append("FaceColorDetailData");
      builder.append(')');
      return builder.toString();
   }

   // Rethrows checked reflection exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The generic cast hides checked exceptions from the compiler so they can escape fromJson
      // unwrapped.
      throw (T) thrown;
   }
}
