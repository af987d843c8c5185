/*
 * Converts JSON objects to and from BrushBoundaryDetectionData, with all seven keys required.
 * fromJson reads keys in any order into boxed locals, skipping unknown ones and rejecting nulls at
 * once. After endObject it checks, in declaration order, that each key appeared, then calls the
 * constructor with the unboxed values. Three shared adapters handle the long, int and String
 * properties, and writeValue emits every key in the order of options.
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

public final class BrushBoundaryDetectionDataJsonAdapter extends JsonAdapter {
   /**
    * Name table for selectName: index i of this table is case i in fromJson.
    */
   public final JsonReader.Options options;
   public final JsonAdapter longAdapter;
   /**
    * One int adapter serves brushType, productType and isUnlock, and one string adapter serves
    * preview, url and repGyo; the field names given to Moshi only label error messages.
    */
   public final JsonAdapter intAdapter;
   public final JsonAdapter stringAdapter;

   public BrushBoundaryDetectionDataJsonAdapter(Moshi slpMoshi) {
      this.options = JsonReader.Options.of("brushOutlineStrokeId", "brushType", "preview", "url", "repGyo", "productType", "isUnlock");
      Set slpSet = SetsKt.emptySet();
      JsonAdapter slpFrom = slpMoshi.adapter(Long.TYPE, slpSet, "brushOutlineStrokeId");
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
      // The capacity 48 is exactly the length of the fixed text.
      StringBuilder slpStringBuilder = new StringBuilder(48);
      CharSequence slpSequence = (CharSequence)"GeneratedJsonAdapter(BrushBoundaryDetectionData)";
      return slpStringBuilder.append(slpSequence).toString();
   }

   @Override
   public BrushBoundaryDetectionData fromJson(JsonReader slpReader) throws IOException {
      // No reflection is used here, so IOException and Moshi's errors propagate directly without a
      // catch. The locals are boxed so that null can mean "not yet seen", which is why the
      // primitives are held as Long and Integer.
      slpReader.beginObject();
      Long brushOutlineStrokeId = null;
      Integer brushType = null;
      String preview = null;
      String url = null;
      String repGyo = null;
      Integer productType = null;
      Integer isUnlock = null;

      while(slpReader.hasNext()) {
         switch(slpReader.selectName(this.options)) {
         // Unknown keys are skipped together with their values, leaving the reader on the next
         // key.
         case -1:
            slpReader.skipName();
            slpReader.skipValue();
            break;
         case 0:
            // A repeated key overwrites the earlier value; if the adapter yields null, Moshi's
            // unexpected-null error is thrown, naming both the property and its JSON key.
            brushOutlineStrokeId = (Long)this.longAdapter.fromJson(slpReader);
            if (brushOutlineStrokeId == null) {
               throw Util.unexpectedNull("brushOutlineStrokeId", "brushOutlineStrokeId", slpReader);
            }

            break;
         case 1:
            brushType = (Integer)this.intAdapter.fromJson(slpReader);
            if (brushType == null) {
               throw Util.unexpectedNull("brushType", "brushType", slpReader);
            }

            break;
         case 2:
            preview = (String)this.stringAdapter.fromJson(slpReader);
            if (preview == null) {
               throw Util.unexpectedNull("preview", "preview", slpReader);
            }

            break;
         case 3:
            url = (String)this.stringAdapter.fromJson(slpReader);
            if (url == null) {
               throw Util.unexpectedNull("url", "url", slpReader);
            }

            break;
         case 4:
            repGyo = (String)this.stringAdapter.fromJson(slpReader);
            if (repGyo == null) {
               throw Util.unexpectedNull("repGyo", "repGyo", slpReader);
            }

            break;
         case 5:
            productType = (Integer)this.intAdapter.fromJson(slpReader);
            if (productType == null) {
               throw Util.unexpectedNull("productType", "productType", slpReader);
            }

            break;
         case 6:
            isUnlock = (Integer)this.intAdapter.fromJson(slpReader);
            if (isUnlock == null) {
               throw Util.unexpectedNull("isUnlock", "isUnlock", slpReader);
            }

            break;
         default:
            break;
         }
      }

      // Presence can only be judged after every key is read. The checks run in declaration order,
      // so the first absent property is the one reported; for example, an object lacking both url
      // and isUnlock fails on url.
      slpReader.endObject();
      if (brushOutlineStrokeId == null) {
         throw Util.missingProperty("brushOutlineStrokeId", "brushOutlineStrokeId", slpReader);
      }

      // Each value is unboxed only after its null check; unboxing a null here would throw
      // NullPointerException instead of the missing-property error.
      long brushOutlineStrokeIdValue = brushOutlineStrokeId;
      if (brushType == null) {
         throw Util.missingProperty("brushType", "brushType", slpReader);
      }

      int brushTypeValue = brushType;
      if (preview == null) {
         throw Util.missingProperty("preview", "preview", slpReader);
      }

      if (url == null) {
         throw Util.missingProperty("url", "url", slpReader);
      }

      if (repGyo == null) {
         throw Util.missingProperty("repGyo", "repGyo", slpReader);
      }

      if (productType == null) {
         throw Util.missingProperty("productType", "productType", slpReader);
      }

      int productTypeValue = productType;
      if (isUnlock == null) {
         throw Util.missingProperty("isUnlock", "isUnlock", slpReader);
      }

      int isUnlockValue = isUnlock;
      // The String locals need no unboxing and go to the constructor as read.
      return new BrushBoundaryDetectionData(brushOutlineStrokeIdValue, brushTypeValue, preview, url, repGyo, productTypeValue, isUnlockValue);
   }

   @Override
   public void toJson(JsonWriter slpWriter, Object slpValue_) throws IOException {
      writeValue(slpWriter, (BrushBoundaryDetectionData)slpValue_);
   }

   public void writeValue(JsonWriter slpWriter, BrushBoundaryDetectionData slpValue_) throws IOException {
      if (slpValue_ == null) {
         NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Keys are written in the same order as options; the getters return primitives, which are
         // boxed for the shared adapters.
         slpWriter.beginObject();
         slpWriter.name("brushOutlineStrokeId");
         this.longAdapter.toJson(slpWriter, slpValue_.getBrushOutlineStrokeId());
         slpWriter.name("brushType");
         this.intAdapter.toJson(slpWriter, slpValue_.getBrushType());
         slpWriter.name("preview");
         this.stringAdapter.toJson(slpWriter, slpValue_.getPreview());
         slpWriter.name("url");
         this.stringAdapter.toJson(slpWriter, slpValue_.getUrl());
         slpWriter.name("repGyo");
         this.stringAdapter.toJson(slpWriter, slpValue_.getRepGyo());
         slpWriter.name("productType");
         this.intAdapter.toJson(slpWriter, slpValue_.getProductType());
         slpWriter.name("isUnlock");
         this.intAdapter.toJson(slpWriter, slpValue_.isUnlock());
         slpWriter.endObject();
      }
   }
}
