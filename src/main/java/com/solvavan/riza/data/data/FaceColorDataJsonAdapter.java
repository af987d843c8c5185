/*
 * Converts FaceColorData to and from a JSON object with eight keys, using Moshi adapters for the
 * long, String and int fields. fromJson reads each key into a nullable local and records in a bit
 * mask whether "id" was seen. It then builds the object through the plain constructor, or through
 * a reflectively looked-up default-argument constructor when "id" was absent. toJson writes all
 * eight keys in a fixed order. The constructor lookup is cached in a volatile field shared by
 * every fromJson call.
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

public final class FaceColorDataJsonAdapter extends JsonAdapter<FaceColorData> {
   /**
    * The position of each name here is the index that selectName returns, so cases 0–7 in fromJson
    * must follow this exact order.
    */
   public final JsonReader.Options options;
   public final JsonAdapter stringAdapter;
   public final JsonAdapter longAdapter;
   public final JsonAdapter intAdapter;
   /**
    * Filled on the first fromJson call that needs the default-argument constructor. Two threads
    * may both do the lookup, and the later store wins.
    */
   public volatile Constructor constructorRef;

   public FaceColorDataJsonAdapter(Moshi moshi) {
      this.options = JsonReader.Options.of("id", "skinColorId", "name", "preview", "url", "repGyo", "productType", "isUnlock");
      Set annotations = SetsKt.emptySet();
      // One long adapter serves both "id" and "skinColorId", and one int adapter serves
      // "productType" and "isUnlock". The name argument only labels the adapter request.
      this.longAdapter = moshi.adapter(Long.TYPE, annotations, "id");
      annotations = SetsKt.emptySet();
      this.stringAdapter = moshi.adapter(String.class, annotations, "name");
      annotations = SetsKt.emptySet();
      this.intAdapter = moshi.adapter(Integer.TYPE, annotations, "productType");
   }

   @Override
   public FaceColorData fromJson(JsonReader reader) throws IOException {
      try {
         // Placeholder passed in the id slot when the key is absent. The mask tells the
         // default-argument constructor to ignore it.
         Long id = 0L;
         reader.beginObject();
         // All bits start set. Bit 0 is cleared once "id" is read, so the only values reachable
         // are -1 (id absent) and -2 (id present).
         int mask = -1;
         Long skinColorId = null;
         String preview = null;
         String url = null;
         String repGyo = null;
         String name = null;
         Integer productType = null;
         Integer isUnlock = null;

         while (reader.hasNext()) {
            // Returns the index of the matched name in options, or -1 for any other key.
            switch (reader.selectName(this.options)) {
            case -1:
               // Unknown keys and their values are dropped rather than rejected.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               id = (Long) this.longAdapter.fromJson(reader);
               // An explicit JSON null for a required field fails immediately. An absent key is
               // reported later as a missing property.
               if (id == null) {
                  throw Util.unexpectedNull("id", "id", reader);
               }

               // -1 & -2 = -2. This clears bit 0 to record that "id" came from the JSON. A
               // repeated "id" key overwrites the earlier value and leaves the mask unchanged.
               mask &= -2;
               break;
            case 1:
               skinColorId = (Long) this.longAdapter.fromJson(reader);
               if (skinColorId == null) {
                  throw Util.unexpectedNull("skinColorId", "skinColorId", reader);
               }
               break;
            case 2:
               name = (String) this.stringAdapter.fromJson(reader);
               if (name == null) {
                  throw Util.unexpectedNull("name", "name", reader);
               }
               break;
            case 3:
               preview = (String) this.stringAdapter.fromJson(reader);
               if (preview == null) {
                  throw Util.unexpectedNull("preview", "preview", reader);
               }
               break;
            case 4:
               url = (String) this.stringAdapter.fromJson(reader);
               if (url == null) {
                  throw Util.unexpectedNull("url", "url", reader);
               }
               break;
            case 5:
               repGyo = (String) this.stringAdapter.fromJson(reader);
               if (repGyo == null) {
                  throw Util.unexpectedNull("repGyo", "repGyo", reader);
               }
               break;
            case 6:
               productType = (Integer) this.intAdapter.fromJson(reader);
               if (productType == null) {
                  throw Util.unexpectedNull("productType", "productType", reader);
               }
               break;
            case 7:
               isUnlock = (Integer) this.intAdapter.fromJson(reader);
               if (isUnlock == null) {
                  throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
               }
            }
         }

         reader.endObject();
         // Every field except id has no default, so both branches check the same seven fields.
         // Each check throws for the first one never seen.
         if (mask == -2) {
            if (skinColorId == null) {
               throw Util.missingProperty("skinColorId", "skinColorId", reader);
            }
            if (name == null) {
               throw Util.missingProperty("name", "name", reader);
            }
            if (preview == null) {
               throw Util.missingProperty("preview", "preview", reader);
            }
            if (url == null) {
               throw Util.missingProperty("url", "url", reader);
            }
            if (repGyo == null) {
               throw Util.missingProperty("repGyo", "repGyo", reader);
            }
            if (productType == null) {
               throw Util.missingProperty("productType", "productType", reader);
            }
            if (isUnlock == null) {
               throw Util.missingProperty("isUnlock", "isUnlock", reader);
            }
            return new FaceColorData(id, skinColorId, name, preview, url, repGyo, productType, isUnlock);
         } else {
            // "id" was absent, so the synthetic constructor applies its default value
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
               // The eight field types are followed by an int bit mask and the constructor marker
               // type.
               constructor = FaceColorData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
            }

            if (skinColorId == null) {
               throw Util.missingProperty("skinColorId", "skinColorId", reader);
            }

            if (name == null) {
               throw Util.missingProperty("name", "name", reader);
            }

            if (preview == null) {
               throw Util.missingProperty("preview", "preview", reader);
            }

            if (url == null) {
               throw Util.missingProperty("url", "url", reader);
            }

            if (repGyo == null) {
               throw Util.missingProperty("repGyo", "repGyo", reader);
            }

            if (productType == null) {
               throw Util.missingProperty("productType", "productType", reader);
            }

            if (isUnlock == null) {
               throw Util.missingProperty("isUnlock", "isUnlock", reader);
            }

            // The mask is -1 here, so bit 0 is set and the constructor substitutes its default for
            // id instead of the 0L placeholder. The trailing null fills the marker parameter.
            return (FaceColorData) constructor.newInstance(id, skinColorId, name, preview, url, repGyo, productType, isUnlock, mask, (Object) null);
         }
      } catch (Throwable throwable) {
         // Passes Moshi's own exceptions through unchanged, along with any reflection errors from
         // the constructor lookup or call.
         throw rethrow(throwable);
      }
   }

   @Override
   public void toJson(JsonWriter writer, FaceColorData value) throws IOException {
      // A null value is not written. It goes to NullChecker.throwNullPointer with a message
      // pointing at nullSafe().
      if (value != null) {
         writer.beginObject();
         writer.name("id");
         // Keys are emitted in the same order as options, one per property, with no omission of
         // any field.
         this.longAdapter.toJson(writer, value.getId());
         writer.name("skinColorId");
         this.longAdapter.toJson(writer, value.getSkinColorId());
         writer.name("name");
         this.stringAdapter.toJson(writer, value.getName());
         writer.name("preview");
         this.stringAdapter.toJson(writer, value.getPreview());
         writer.name("url");
         this.stringAdapter.toJson(writer, value.getUrl());
         writer.name("repGyo");
         this.stringAdapter.toJson(writer, value.getRepGyo());
         writer.name("productType");
         this.intAdapter.toJson(writer, value.getProductType());
         writer.name("isUnlock");
         this.intAdapter.toJson(writer, value.isUnlock());
         writer.endObject();
      } else {
         NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      // 35 is the exact result length: "GeneratedJsonAdapter(" is 21 characters, "FaceColorData"
      // is 13, and ")" is 1.
      StringBuilder builder = new StringBuilder(35);
      builder.append("GeneratedJsonAdapter(");
      builder.append("FaceColorData");
      builder.append(')');
      return builder.toString();
   }

   // Rethrows checked reflection exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets the catch block rethrow checked exceptions without wrapping them
      // or declaring them on fromJson.
      throw (T) thrown;
   }
}
