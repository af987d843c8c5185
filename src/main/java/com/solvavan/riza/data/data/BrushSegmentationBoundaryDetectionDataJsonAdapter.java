/*
 * Converts BrushSegmentationBoundaryDetectionData to and from a JSON object with seven named
 * properties. The constructor obtains one long, one int and one String adapter from Moshi. toJson
 * writes each property through these adapters in the options order. fromJson reads keys in any
 * order, drops unknown keys, and calls the public constructor only once all seven values are
 * present. No property has a default, so there is no reflective constructor path and no mask.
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

public final class BrushSegmentationBoundaryDetectionDataJsonAdapter extends JsonAdapter<BrushSegmentationBoundaryDetectionData> {
    /**
     * Used only for cutoutOutlineStrokeId.
     */
    public final JsonAdapter<Long> cutoutOutlineStrokeIdAdapter;
    /**
     * The order sets the selectName indices that fromJson switches on: 0 is cutoutOutlineStrokeId,
     * 5 is productType and 6 is isUnlock.
     */
    public final JsonReader.Options options;
    /**
     * Shared by brushType, productType and isUnlock, since all three are plain ints.
     */
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Raw-typed, hence the String casts in fromJson; shared by preview, url and repGyo.
     */
    public final JsonAdapter stringAdapter;

    public BrushSegmentationBoundaryDetectionDataJsonAdapter(Moshi jsonParser) {
        Set emptySet = SetsKt.emptySet();
        JsonAdapter<Long> adapter = jsonParser.adapter(Long.TYPE, emptySet, "cutoutOutlineStrokeId");
        this.cutoutOutlineStrokeIdAdapter = adapter;
        JsonReader.Options options = JsonReader.Options.of("cutoutOutlineStrokeId", "brushType", "preview", "url", "repGyo", "productType", "isUnlock");
        this.options = options;
        Set emptySet2 = SetsKt.emptySet();
        JsonAdapter<Integer> adapter2 = jsonParser.adapter(Integer.TYPE, emptySet2, "brushType");
        this.intAdapter = adapter2;
        Set emptySet3 = SetsKt.emptySet();
        JsonAdapter adapter3 = jsonParser.adapter(String.class, emptySet3, "preview");
        this.stringAdapter = adapter3;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, BrushSegmentationBoundaryDetectionData brushSegmentationBoundaryDetectionData) throws IOException {
        BrushSegmentationBoundaryDetectionData brushSegmentationBoundaryDetectionData2 = brushSegmentationBoundaryDetectionData;
        // Null input is passed to NullChecker.throwNullPointer instead of being written as JSON
        // null; as the message says, callers that need null use a nullSafe() wrapper.
        if (brushSegmentationBoundaryDetectionData2 == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Properties are written in options order, and the int properties are boxed for the shared
        // adapter.
        jsonWriter.beginObject();
        jsonWriter.name("cutoutOutlineStrokeId");
        this.cutoutOutlineStrokeIdAdapter.toJson(jsonWriter, Long.valueOf(brushSegmentationBoundaryDetectionData2.getCutoutOutlineStrokeId()));
        jsonWriter.name("brushType");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(brushSegmentationBoundaryDetectionData2.getBrushType()));
        jsonWriter.name("preview");
        this.stringAdapter.toJson(jsonWriter, brushSegmentationBoundaryDetectionData2.getPreview());
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, brushSegmentationBoundaryDetectionData2.getUrl());
        jsonWriter.name("repGyo");
        this.stringAdapter.toJson(jsonWriter, brushSegmentationBoundaryDetectionData2.getRepGyo());
        jsonWriter.name("productType");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(brushSegmentationBoundaryDetectionData2.getProductType()));
        jsonWriter.name("isUnlock");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(brushSegmentationBoundaryDetectionData2.isUnlock()));
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BrushSegmentationBoundaryDetectionData)";
    }

    @Override
    public BrushSegmentationBoundaryDetectionData fromJson(JsonReader jsonReader) throws IOException {
        // Each slot stays null until its key is seen, so null after the loop means the key was
        // absent; a key repeated in the input overwrites the earlier value.
        jsonReader.beginObject();
        Long l = null;
        Integer num = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        Integer num2 = null;
        Integer num3 = null;
        while (jsonReader.hasNext()) {
            // -1 means a name that is not in options; its name and whole value are skipped, so
            // extra keys in the input are tolerated.
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    l = this.cutoutOutlineStrokeIdAdapter.fromJson(jsonReader);
                    if (l == null) {
                        // A key that is present but holds JSON null fails here through
                        // unexpectedNull, which is a different error from the missingProperty
                        // raised after the loop for an absent key.
                        throw Util.unexpectedNull("cutoutOutlineStrokeId", "cutoutOutlineStrokeId", jsonReader);
                    }
                    break;
                case 1:
                    num = this.intAdapter.fromJson(jsonReader);
                    if (num == null) {
                        throw Util.unexpectedNull("brushType", "brushType", jsonReader);
                    }
                    break;
                case 2:
                    str = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str == null) {
                        throw Util.unexpectedNull("preview", "preview", jsonReader);
                    }
                    break;
                case 3:
                    str2 = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str2 == null) {
                        throw Util.unexpectedNull("url", "url", jsonReader);
                    }
                    break;
                case 4:
                    str3 = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str3 == null) {
                        throw Util.unexpectedNull("repGyo", "repGyo", jsonReader);
                    }
                    break;
                case 5:
                    num2 = this.intAdapter.fromJson(jsonReader);
                    if (num2 == null) {
                        throw Util.unexpectedNull("productType", "productType", jsonReader);
                    }
                    break;
                case 6:
                    num3 = this.intAdapter.fromJson(jsonReader);
                    if (num3 == null) {
                        throw Util.unexpectedNull("isUnlock", "isUnlock", jsonReader);
                    }
                    break;
            }
        }
        jsonReader.endObject();
        // The checks run in options order, so when several keys are absent the error names the
        // earliest one; for example, if url and isUnlock are both missing, url is reported.
        if (l == null) {
            throw Util.missingProperty("cutoutOutlineStrokeId", "cutoutOutlineStrokeId", jsonReader);
        }
        long longValue = l.longValue();
        if (num == null) {
            throw Util.missingProperty("brushType", "brushType", jsonReader);
        }
        int intValue = num.intValue();
        if (str == null) {
            throw Util.missingProperty("preview", "preview", jsonReader);
        }
        if (str2 == null) {
            throw Util.missingProperty("url", "url", jsonReader);
        }
        if (str3 == null) {
            throw Util.missingProperty("repGyo", "repGyo", jsonReader);
        }
        if (num2 == null) {
            throw Util.missingProperty("productType", "productType", jsonReader);
        }
        int intValue2 = num2.intValue();
        if (num3 == null) {
            throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
        }
        // Primitive values are unboxed only after their null checks, so an absent number fails
        // with missingProperty rather than a NullPointerException.
        return new BrushSegmentationBoundaryDetectionData(longValue, intValue, str, str2, str3, intValue2, num3.intValue());
    }
}
