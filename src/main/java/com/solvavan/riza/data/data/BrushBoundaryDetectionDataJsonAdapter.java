package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

/**
 * Reads and writes BrushBoundaryDetectionData. All seven properties are required and none has a
 * default, so no mask or reflective constructor is needed.
 */
public final class BrushBoundaryDetectionDataJsonAdapter extends JsonAdapter {
   public final JsonReader.Options options;
   public final JsonAdapter longAdapter;
   public final JsonAdapter intAdapter;
   public final JsonAdapter stringAdapter;

   public BrushBoundaryDetectionDataJsonAdapter(Moshi slpMoshi) {
      // The case numbers in the read loop follow this name order.
      this.options = JsonReader.Options.a("brushOutlineStrokeId", "brushType", "preview", "url", "repGyo", "productType", "isUnlock");
      Set slpSet = SetsKt.emptySet();
      JsonAdapter slpFrom = slpMoshi.f(Long.TYPE, slpSet, "brushOutlineStrokeId");
      this.longAdapter = slpFrom;
      Set slpSet2 = SetsKt.emptySet();
      // brushType, productType and isUnlock share this int adapter; preview, url and repGyo share
      // the string adapter below.
      slpFrom = slpMoshi.f(Integer.TYPE, slpSet2, "brushType");
      this.intAdapter = slpFrom;
      Set slpSet3 = SetsKt.emptySet();
      slpFrom = slpMoshi.f(String.class, slpSet3, "preview");
      this.stringAdapter = slpFrom;
   }

   @Override
   public String toString() {
      StringBuilder slpStringBuilder = new StringBuilder(48);
      CharSequence slpSequence = (CharSequence)"GeneratedJsonAdapter(BrushBoundaryDetectionData)";
      return slpStringBuilder.append(slpSequence).toString();
   }

   @Override
   public BrushBoundaryDetectionData fromJson(JsonReader slpReader) throws IOException {
      slpReader.z();
      // Boxed locals start null so an absent key can be told apart from a zero value.
      Long brushOutlineStrokeId = null;
      Integer brushType = null;
      String preview = null;
      String url = null;
      String repGyo = null;
      Integer productType = null;
      Integer isUnlock = null;

      while(slpReader.E()) {
         switch(slpReader.d0(this.options)) {
         case -1:
            // Unknown key: both its name and its value are skipped.
            slpReader.h0();
            slpReader.i0();
            break;
         case 0:
            // A repeated key overwrites the earlier value.
            brushOutlineStrokeId = (Long)this.longAdapter.b(slpReader);
            // An explicit JSON null is rejected at once, before the object is finished.
            if (brushOutlineStrokeId == null) {
               throw Util.unexpectedNull("brushOutlineStrokeId", "brushOutlineStrokeId", slpReader);
            }

            break;
         case 1:
            brushType = (Integer)this.intAdapter.b(slpReader);
            if (brushType == null) {
               throw Util.unexpectedNull("brushType", "brushType", slpReader);
            }

            break;
         case 2:
            preview = (String)this.stringAdapter.b(slpReader);
            if (preview == null) {
               throw Util.unexpectedNull("preview", "preview", slpReader);
            }

            break;
         case 3:
            url = (String)this.stringAdapter.b(slpReader);
            if (url == null) {
               throw Util.unexpectedNull("url", "url", slpReader);
            }

            break;
         case 4:
            repGyo = (String)this.stringAdapter.b(slpReader);
            if (repGyo == null) {
               throw Util.unexpectedNull("repGyo", "repGyo", slpReader);
            }

            break;
         case 5:
            productType = (Integer)this.intAdapter.b(slpReader);
            if (productType == null) {
               throw Util.unexpectedNull("productType", "productType", slpReader);
            }

            break;
         case 6:
            isUnlock = (Integer)this.intAdapter.b(slpReader);
            if (isUnlock == null) {
               throw Util.unexpectedNull("isUnlock", "isUnlock", slpReader);
            }

            break;
         default:
            break;
         }
      }

      slpReader.C();
      // Absent properties are checked in declaration order, so only the first missing one is
      // reported.
      if (brushOutlineStrokeId == null) {
         throw Util.missingProperty("brushOutlineStrokeId", "brushOutlineStrokeId", slpReader);
      }

      // Unboxing cannot fail here because the null check just above has passed.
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
      return new BrushBoundaryDetectionData(brushOutlineStrokeIdValue, brushTypeValue, preview, url, repGyo, productTypeValue, isUnlockValue);
   }

   @Override
   public void toJson(JsonWriter slpWriter, Object slpValue_) throws IOException {
      writeValue(slpWriter, (BrushBoundaryDetectionData)slpValue_);
   }

   public void writeValue(JsonWriter slpWriter, BrushBoundaryDetectionData slpValue_) throws IOException {
      if (slpValue_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         slpWriter.z();
         // All seven keys are always written, in the order the reader lists them.
         slpWriter.G("brushOutlineStrokeId");
         this.longAdapter.i(slpWriter, slpValue_.getBrushOutlineStrokeId());
         slpWriter.G("brushType");
         this.intAdapter.i(slpWriter, slpValue_.getBrushType());
         slpWriter.G("preview");
         this.stringAdapter.i(slpWriter, slpValue_.getPreview());
         slpWriter.G("url");
         this.stringAdapter.i(slpWriter, slpValue_.getUrl());
         slpWriter.G("repGyo");
         this.stringAdapter.i(slpWriter, slpValue_.getRepGyo());
         slpWriter.G("productType");
         this.intAdapter.i(slpWriter, slpValue_.getProductType());
         slpWriter.G("isUnlock");
         this.intAdapter.i(slpWriter, slpValue_.isUnlock());
         slpWriter.D();
      }
   }
}
