/*
 * Converts JSON objects with the keys "tone", "color", "contour" and "glow" to and from
 * BlendPaintColorListData, where each value is a list of BlendPaintColorData handled by one shared
 * list adapter. fromJson reads the keys in any order, skips unknown ones, and records in a bit
 * mask which of the four it saw. When all four are present it calls the plain constructor;
 * otherwise it calls a reflectively found defaults constructor and passes it the mask. writeValue
 * emits all four keys in the same fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BlendPaintColorListDataJsonAdapter extends JsonAdapter {
   /**
    * Key table used by selectName: the position of each name is its case number in fromJson, so
    * reordering the names means reordering the switch cases.
    */
   public final JsonReader.Options options;
   /**
    * All four properties share this one adapter because they have the same
    * List<BlendPaintColorData> type; "tone" is only the name Moshi uses in its error messages.
    */
   public final JsonAdapter listAdapter;
   /**
    * Looked up on the first read that lacks a key and reused afterwards; volatile makes the stored
    * Constructor visible to other threads, and two racing threads may each do the lookup and store
    * an equivalent Constructor.
    */
   public volatile Constructor cachedConstructor;

   public BlendPaintColorListDataJsonAdapter(Moshi slpMoshi) {
      this.options = JsonReader.Options.of("tone", "color", "contour", "glow");
      Type type = Types.newParameterizedType(List.class, BlendPaintColorData.class);
      JsonAdapter slpFrom = slpMoshi.adapter(type, SetsKt.emptySet(), "tone");
      this.listAdapter = slpFrom;
   }

   @Override
   public String toString() {
      // The capacity 45 is exactly the length of the fixed text.
      StringBuilder slpStringBuilder = new StringBuilder(45);
      CharSequence slpSequence = (CharSequence)"GeneratedJsonAdapter(BlendPaintColorListData)";
      return slpStringBuilder.append(slpSequence).toString();
   }

   @Override
   public BlendPaintColorListData fromJson(JsonReader slpReader) throws IOException {
      try {
         slpReader.beginObject();
         // Each cleared bit marks a constructor parameter that was read from the JSON.
         int mask = -1;
         List tone = null;
         List color = null;
         List contour = null;
         List glow = null;

         while(slpReader.hasNext()) {
            switch(slpReader.selectName(this.options)) {
            // -1 means the key is not in options; both the name and its value are skipped, so the
            // reader stays positioned on the next key.
            case -1:
               slpReader.skipName();
               slpReader.skipValue();
               break;
            case 0:
               tone = (List)this.listAdapter.fromJson(slpReader);
               if (tone == null) {
                  throw Util.unexpectedNull("tone", "tone", slpReader);
               }

               // -2 is ~1, which clears bit 0 for tone; the other cases clear bits 1, 2 and 3 with
               // -3, -5 and -9. A repeated key overwrites the earlier list and clears the same bit
               // again.
               mask &= -2;
               break;
            case 1:
               color = (List)this.listAdapter.fromJson(slpReader);
               if (color == null) {
                  throw Util.unexpectedNull("color", "color", slpReader);
               }

               mask &= -3;
               break;
            case 2:
               contour = (List)this.listAdapter.fromJson(slpReader);
               if (contour == null) {
                  throw Util.unexpectedNull("contour", "contour", slpReader);
               }

               mask &= -5;
               break;
            case 3:
               glow = (List)this.listAdapter.fromJson(slpReader);
               if (glow == null) {
                  throw Util.unexpectedNull("glow", "glow", slpReader);
               }

               mask &= -9;
               break;
            default:
               break;
            }
         }

         slpReader.endObject();

         // -16 is -1 with the low four bits cleared, meaning all four keys were read. Example: an
         // object with only tone and glow gives -1 & -2 & -9 = -10; bits 1 and 2 are still set, so
         // color and contour are defaulted.
         if (mask == -16) {
            return new BlendPaintColorListData(tone, color, contour, glow);
         } else {
            // Some values are missing: the synthetic constructor fills in their defaults.
            Constructor localConstructor = this.cachedConstructor;
            if (localConstructor == null) {
               // Parameter list of the defaults constructor: the four lists, then the int mask,
               // then Moshi's marker type, which is why newInstance below passes null last.
               Class[] slpArray = new Class[]{List.class, List.class, List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
               localConstructor = BlendPaintColorListData.class.getDeclaredConstructor((Class[])slpArray);
               this.cachedConstructor = localConstructor;
            }

            // Unread lists are passed as null, and their set mask bits make the constructor
            // substitute its own defaults for them.
            return (BlendPaintColorListData)localConstructor.newInstance(tone, color, contour, glow, mask, null);
         }
      } catch (Throwable throwable) {
         // Catches everything, including IOException, Moshi's data exceptions and reflection
         // failures such as InvocationTargetException, and rethrows each one unchanged, so
         // fromJson needs no extra throws clause.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void toJson(JsonWriter slpWriter, Object slpValue_) throws IOException {
      writeValue(slpWriter, (BlendPaintColorListData)slpValue_);
   }

   public void writeValue(JsonWriter slpWriter, BlendPaintColorListData slpValue_) throws IOException {
      if (slpValue_ == null) {
         NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Keys go out in the same order as options, and each list is delegated to listAdapter,
         // which writes the BlendPaintColorData items.
         slpWriter.beginObject();
         slpWriter.name("tone");
         this.listAdapter.toJson(slpWriter, slpValue_.getTone());
         slpWriter.name("color");
         this.listAdapter.toJson(slpWriter, slpValue_.getColor());
         slpWriter.name("contour");
         this.listAdapter.toJson(slpWriter, slpValue_.getContour());
         slpWriter.name("glow");
         this.listAdapter.toJson(slpWriter, slpValue_.getGlow());
         slpWriter.endObject();
      }
   }

   // Rethrows checked reflection exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
      // return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
