/*
 * Reads and writes FaceBundleDetailData.FaceBeauty, a materialName string plus a float intensity,
 * as a JSON object. Both properties are required and have no defaults. fromJson rejects explicit
 * nulls while reading and missing properties afterwards, then calls the constructor directly, with
 * no mask or reflection. Entries of FaceBundleDetailData's faceBeauty list have this element type.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FaceBundleDetailData_FaceBeautyJsonAdapter extends JsonAdapter<FaceBundleDetailData.FaceBeauty> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Float> floatAdapter;

    public FaceBundleDetailData_FaceBeautyJsonAdapter(final Moshi moshi) {
        // Index 0 is materialName and 1 is intensity; selectName returns -1 for any other name.
        this.options = JsonReader.Options.of("materialName", "intensity");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "materialName");
        this.floatAdapter = moshi.adapter(Float.TYPE, SetsKt.emptySet(), "intensity");
    }

    @Override
    public void toJson(final JsonWriter writer, final FaceBundleDetailData.FaceBeauty value) throws IOException {
        this.toJsonNonNull(writer, (FaceBundleDetailData.FaceBeauty)value);
    }

    @Override
    public FaceBundleDetailData.FaceBeauty fromJson(final JsonReader reader) throws IOException {
        reader.beginObject();
        String materialName = null;
        // Null marks intensity as not yet seen, which keeps it distinct from a real 0.0.
        Float intensity = null;
        while (reader.hasNext()) {
            final int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        continue;
                    }
                    intensity = (Float)this.floatAdapter.fromJson(reader);
                    if (intensity == null) {
                        throw Util.unexpectedNull("intensity", "intensity", reader);
                    }
                }
                else {
                    materialName = (String)this.stringAdapter.fromJson(reader);
                    if (materialName == null) {
                        throw Util.unexpectedNull("materialName", "materialName", reader);
                    }
                }
            }
            else {
                // Unknown names are skipped along with their values.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // materialName is checked first, so an object missing both properties reports
        // materialName.
        if (materialName == null) {
            throw Util.missingProperty("materialName", "materialName", reader);
        }
        if (intensity != null) {
            // Both values are known non-null here.
            return new FaceBundleDetailData.FaceBeauty(materialName, intensity);
        }
        throw Util.missingProperty("intensity", "intensity", reader);
    }

    /**
     * Writes materialName, then intensity. A null value_ is handed to NullChecker with a
     * nullSafe() hint.
     */
    public void toJsonNonNull(final JsonWriter writer, final FaceBundleDetailData.FaceBeauty value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("materialName");
            this.stringAdapter.toJson(writer, value_.getMaterialName());
            writer.name("intensity");
            this.floatAdapter.toJson(writer, value_.getIntensity());
            writer.endObject();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 53 = 21-character prefix + 31-character nested name + the closing parenthesis.
        return new StringBuilder(53).append("GeneratedJsonAdapter(").append("FaceBundleDetailData.FaceBeauty").append(')').toString();
    }
}
