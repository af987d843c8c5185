/*
 * Converts JSON objects to and from BrushData. The constructor takes eight values: brushId,
 * preview, url and isUnlock are required, while id, brushType, repGyo and isVideoAd may be absent
 * and are tracked by a bit mask. A complete set goes to the plain constructor and a partial set to
 * a cached reflective defaults constructor. The keys "category" and "field0" through "fieldA" are
 * not constructor values: after construction they are applied with setters to state and
 * auxText1..auxText11, which keep their constructed value when the key is absent.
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

public final class BrushDataJsonAdapter extends JsonAdapter {
   /**
    * Twenty names, where the index of each is its case number in fromJson. JSON "category" feeds
    * state, and "field0".."fieldA" feed auxText1..auxText11, so these keys differ from the
    * BrushData accessor names.
    */
   public final JsonReader.Options options;
   public final JsonAdapter longAdapter;
   public final JsonAdapter intAdapter;
   public final JsonAdapter stringAdapter;
   /**
    * Set on the first read that lacks a defaulted key and reused afterwards; volatile makes it
    * visible to other threads, and a race only repeats the lookup.
    */
   public volatile Constructor cachedConstructor;

   public BrushDataJsonAdapter(Moshi slpMoshi) {
      this.options = JsonReader.Options.of("id", "brushId", "brushType", "preview", "url", "repGyo", "isUnlock", "isVideoAd", "category", "field0", "field1", "field2", "field3", "field4", "field5", "field6", "field7", "field8", "field9", "fieldA");
      Set slpSet = SetsKt.emptySet();
      // Moshi gets one adapter per Java type, and that adapter serves every property of the type;
      // the field names passed here only label error messages.
      JsonAdapter slpFrom = slpMoshi.adapter(Long.TYPE, slpSet, "id");
      this.longAdapter = slpFrom;
      Set slpSet2 = SetsKt.emptySet();
      slpFrom = slpMoshi.adapter(Integer.TYPE, slpSet2, "brushType");
      this.intAdapter = slpFrom;
      Set slpSet3 = SetsKt.emptySet();
      slpFrom = slpMoshi.adapter(String.class, slpSet3, "preview");
      this.stringAdapter = slpFrom;
   }

   @Override
   public String toString() {
      // The capacity 31 is exactly the length of the fixed text.
      StringBuilder slpStringBuilder = new StringBuilder(31);
      CharSequence slpSequence = (CharSequence)"GeneratedJsonAdapter(BrushData)";
      return slpStringBuilder.append(slpSequence).toString();
   }

   @Override
   public BrushData fromJson(JsonReader slpReader) throws IOException {
      try {
         // id, brushType and isVideoAd start as 0 rather than null because the defaults
         // constructor takes primitives and reflection cannot unbox null into them; while their
         // mask bit stays set, the placeholder is replaced by the class default.
         Long id = 0L;
         Integer brushType = 0;
         slpReader.beginObject();
         Long brushId = null;
         String preview = null;
         String url = null;
         String repGyo = null;
         Integer isUnlock = null;
         // isVideoAd reuses brushType's boxed 0 as its placeholder; reading either key replaces
         // the reference rather than changing the shared value.
         Integer isVideoAd = brushType;
         // state and the eleven texts stay null when absent, which later means keeping the value
         // the constructor gave.
         Integer state = null;
         String auxText1 = null;
         String auxText2 = null;
         String auxText3 = null;
         String auxText4 = null;
         String auxText5 = null;
         String auxText6 = null;
         String auxText7 = null;
         String auxText8 = null;
         String auxText9 = null;
         String auxText10 = null;
         String auxText11 = null;
         // Each cleared bit marks a defaulted constructor parameter that was read from the JSON.
         int mask = -1;

         while(slpReader.hasNext()) {
            switch(slpReader.selectName(this.options)) {
            case -1:
               slpReader.skipName();
               slpReader.skipValue();
               break;
            case 0:
               // A repeated key overwrites the earlier value; if the adapter yields null, the
               // error names both the property and its JSON key.
               id = (Long)this.longAdapter.fromJson(slpReader);
               if (id == null) {
                  throw Util.unexpectedNull("id", "id", slpReader);
               }

               // Clears bit 0. The other defaulted keys clear bit 2 (brushType, -5), bit 5
               // (repGyo, -33) and bit 7 (isVideoAd, -129). Bits follow constructor parameter
               // positions, so bits 1, 3, 4 and 6, which belong to the required values, are never
               // cleared.
               mask &= -2;
               break;
            case 1:
               // Required values clear no bit; if they are absent, that is caught after the loop
               // with a missing-property error.
               brushId = (Long)this.longAdapter.fromJson(slpReader);
               if (brushId == null) {
                  throw Util.unexpectedNull("brushId", "brushId", slpReader);
               }

               break;
            case 2:
               brushType = (Integer)this.intAdapter.fromJson(slpReader);
               if (brushType == null) {
                  throw Util.unexpectedNull("brushType", "brushType", slpReader);
               }

               mask &= -5;
               break;
            case 3:
               preview = (String)this.stringAdapter.fromJson(slpReader);
               if (preview == null) {
                  throw Util.unexpectedNull("preview", "preview", slpReader);
               }

               break;
            case 4:
               url = (String)this.stringAdapter.fromJson(slpReader);
               if (url == null) {
                  throw Util.unexpectedNull("url", "url", slpReader);
               }

               break;
            case 5:
               repGyo = (String)this.stringAdapter.fromJson(slpReader);
               if (repGyo == null) {
                  throw Util.unexpectedNull("repGyo", "repGyo", slpReader);
               }

               mask &= -33;
               break;
            case 6:
               isUnlock = (Integer)this.intAdapter.fromJson(slpReader);
               if (isUnlock == null) {
                  throw Util.unexpectedNull("isUnlock", "isUnlock", slpReader);
               }

               break;
            case 7:
               isVideoAd = (Integer)this.intAdapter.fromJson(slpReader);
               if (isVideoAd == null) {
                  throw Util.unexpectedNull("isVideoAd", "isVideoAd", slpReader);
               }

               mask &= -129;
               break;
            case 8:
               state = (Integer)this.intAdapter.fromJson(slpReader);
               if (state == null) {
                  // Errors for this value name the JSON key "category", not the state property it
                  // feeds.
                  throw Util.unexpectedNull("category", "category", slpReader);
               }

               break;
            case 9:
               auxText1 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText1 == null) {
                  throw Util.unexpectedNull("field0", "field0", slpReader);
               }

               break;
            case 10:
               auxText2 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText2 == null) {
                  throw Util.unexpectedNull("field1", "field1", slpReader);
               }

               break;
            case 11:
               auxText3 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText3 == null) {
                  throw Util.unexpectedNull("field2", "field2", slpReader);
               }

               break;
            case 12:
               auxText4 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText4 == null) {
                  throw Util.unexpectedNull("field3", "field3", slpReader);
               }

               break;
            case 13:
               auxText5 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText5 == null) {
                  throw Util.unexpectedNull("field4", "field4", slpReader);
               }

               break;
            case 14:
               auxText6 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText6 == null) {
                  throw Util.unexpectedNull("field5", "field5", slpReader);
               }

               break;
            case 15:
               auxText7 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText7 == null) {
                  throw Util.unexpectedNull("field6", "field6", slpReader);
               }

               break;
            case 16:
               auxText8 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText8 == null) {
                  throw Util.unexpectedNull("field7", "field7", slpReader);
               }

               break;
            case 17:
               auxText9 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText9 == null) {
                  throw Util.unexpectedNull("field8", "field8", slpReader);
               }

               break;
            case 18:
               auxText10 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText10 == null) {
                  throw Util.unexpectedNull("field9", "field9", slpReader);
               }

               break;
            case 19:
               auxText11 = (String)this.stringAdapter.fromJson(slpReader);
               if (auxText11 == null) {
                  throw Util.unexpectedNull("fieldA", "fieldA", slpReader);
               }

               break;
            default:
               break;
            }
         }

         // The object is closed before any required check, so presence is judged over all of its
         // keys.
         slpReader.endObject();

         BrushData localBrushData;
         // -166 is -1 with bits 0, 2, 5 and 7 cleared (1 + 4 + 32 + 128 = 165), so every defaulted
         // key was read. Example: JSON without isVideoAd leaves bit 7 set, giving a mask of -38,
         // and the defaults path runs instead.
         if (mask == -166) {
            // id, brushType and isVideoAd unbox without checks because their placeholders are
            // non-null and any value read was null-checked. repGyo needs no check either, since a
            // clear bit 5 shows it was read non-null.
            long localLong0 = id;
            // brushId, preview, url and isUnlock are checked in that order, so the first absent
            // one in that order is the one reported.
            if (brushId == null) {
               throw Util.missingProperty("brushId", "brushId", slpReader);
            }

            long localLong1 = brushId;
            int localInt1 = brushType;
            if (preview == null) {
               throw Util.missingProperty("preview", "preview", slpReader);
            }

            if (url == null) {
               throw Util.missingProperty("url", "url", slpReader);
            }

            if (isUnlock == null) {
               throw Util.missingProperty("isUnlock", "isUnlock", slpReader);
            }

            int localInt2 = isUnlock;
            int localInt3 = isVideoAd;
            localBrushData = new BrushData(localLong0, localLong1, localInt1, preview, url, repGyo, localInt2, localInt3);
         } else {
            // Some defaulted values are missing: the synthetic constructor fills them in.
            Constructor localConstructor = this.cachedConstructor;
            if (localConstructor == null) {
               // Eight constructor parameters, then the int mask and Moshi's marker type; the
               // trailing null in newInstance fills the marker slot.
               Class[] parameterTypes = new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
               // getDeclaredConstructor throws NoSuchMethodException if BrushData lacks this exact
               // signature, and the catch below rethrows it unchanged.
               localConstructor = BrushData.class.getDeclaredConstructor(parameterTypes);
               this.cachedConstructor = localConstructor;
            }

            // The required checks run after the lookup, so a read that then fails on a missing
            // property still leaves the constructor cached.
            if (brushId == null) {
               throw Util.missingProperty("brushId", "brushId", slpReader);
            }

            if (preview == null) {
               throw Util.missingProperty("preview", "preview", slpReader);
            }

            if (url == null) {
               throw Util.missingProperty("url", "url", slpReader);
            }

            if (isUnlock == null) {
               throw Util.missingProperty("isUnlock", "isUnlock", slpReader);
            }

            // Boxed so it can pass through newInstance's Object varargs alongside the other
            // values.
            Integer localMask = mask;
            // An absent repGyo is passed as null, and absent id, brushType and isVideoAd as their
            // 0 placeholders; the set mask bits make the constructor substitute its defaults for
            // each of them.
            localBrushData = (BrushData)localConstructor.newInstance(id, brushId, brushType, preview, url, repGyo, isUnlock, isVideoAd, localMask, null);
         }

         // These setters run on both paths. A null local means the key was absent, so the current
         // value is read back and set again unchanged. Example: JSON with only field2 among these
         // keys updates auxText3 and leaves state and the other ten texts as constructed.
         localBrushData.setState(state != null ? state : localBrushData.getState());
         localBrushData.setAuxText1(auxText1 != null ? auxText1 : localBrushData.getAuxText1());
         localBrushData.setAuxText2(auxText2 != null ? auxText2 : localBrushData.getAuxText2());
         localBrushData.setAuxText3(auxText3 != null ? auxText3 : localBrushData.getAuxText3());
         localBrushData.setAuxText4(auxText4 != null ? auxText4 : localBrushData.getAuxText4());
         localBrushData.setAuxText5(auxText5 != null ? auxText5 : localBrushData.getAuxText5());
         localBrushData.setAuxText6(auxText6 != null ? auxText6 : localBrushData.getAuxText6());
         localBrushData.setAuxText7(auxText7 != null ? auxText7 : localBrushData.getAuxText7());
         localBrushData.setAuxText8(auxText8 != null ? auxText8 : localBrushData.getAuxText8());
         localBrushData.setAuxText9(auxText9 != null ? auxText9 : localBrushData.getAuxText9());
         localBrushData.setAuxText10(auxText10 != null ? auxText10 : localBrushData.getAuxText10());
         localBrushData.setAuxText11(auxText11 != null ? auxText11 : localBrushData.getAuxText11());
         return localBrushData;
      } catch (Throwable throwable) {
         // Rethrows anything without wrapping, including missing-property errors, IOException and
         // reflection exceptions such as InvocationTargetException from a throwing constructor.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public void toJson(JsonWriter slpWriter, Object slpValue_) throws IOException {
      writeValue(slpWriter, (BrushData)slpValue_);
   }

   public void writeValue(JsonWriter slpWriter, BrushData slpValue_) throws IOException {
      if (slpValue_ == null) {
         NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // All twenty keys are written in options order, with state under "category" and the texts
         // under "field0" to "fieldA"; the getter values are boxed for the shared adapters.
         slpWriter.beginObject();
         slpWriter.name("id");
         this.longAdapter.toJson(slpWriter, slpValue_.getId());
         slpWriter.name("brushId");
         this.longAdapter.toJson(slpWriter, slpValue_.getBrushId());
         slpWriter.name("brushType");
         this.intAdapter.toJson(slpWriter, slpValue_.getBrushType());
         slpWriter.name("preview");
         this.stringAdapter.toJson(slpWriter, slpValue_.getPreview());
         slpWriter.name("url");
         this.stringAdapter.toJson(slpWriter, slpValue_.getUrl());
         slpWriter.name("repGyo");
         this.stringAdapter.toJson(slpWriter, slpValue_.getRepGyo());
         slpWriter.name("isUnlock");
         this.intAdapter.toJson(slpWriter, slpValue_.isUnlock());
         slpWriter.name("isVideoAd");
         this.intAdapter.toJson(slpWriter, slpValue_.isVideoAd());
         slpWriter.name("category");
         this.intAdapter.toJson(slpWriter, slpValue_.getState());
         slpWriter.name("field0");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText1());
         slpWriter.name("field1");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText2());
         slpWriter.name("field2");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText3());
         slpWriter.name("field3");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText4());
         slpWriter.name("field4");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText5());
         slpWriter.name("field5");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText6());
         slpWriter.name("field6");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText7());
         slpWriter.name("field7");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText8());
         slpWriter.name("field8");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText9());
         slpWriter.name("field9");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText10());
         slpWriter.name("fieldA");
         this.stringAdapter.toJson(slpWriter, slpValue_.getAuxText11());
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
