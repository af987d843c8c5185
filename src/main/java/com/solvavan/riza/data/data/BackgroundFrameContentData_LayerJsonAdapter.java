/*
 * Converts BackgroundFrameContentData.Layer to and from JSON with Moshi; these are the elements of
 * the "images" list that the frame adapter reads through Moshi. The constructor builds an Options
 * table of the keys name, index and type, and fetches a String adapter and an int adapter from the
 * given Moshi instance. fromJson matches keys by their position in that table, and toJson writes
 * all three keys in the same order. Every field is required: a JSON null or an absent key ends in
 * a JsonDataException.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Uses the raw JsonAdapter type, so fromJson returns Object and toJson casts its Object argument
 * to Layer.
 */
public final class BackgroundFrameContentData_LayerJsonAdapter extends JsonAdapter {
    /**
     * Keys are at positions 0, 1 and 2, which are the case numbers fromJson switches on; changing
     * the order would mix up the fields.
     */
    public final JsonReader.Options options;
    /**
     * Shared by both name and type.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;

    public BackgroundFrameContentData_LayerJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options options = JsonReader.Options.of("name", "index", "type");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"name\", \"index\", \"type\")");
        this.options = options;

        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"name\")");
        this.stringAdapter = adapter;

        // Fetched for the primitive int type, Integer.TYPE.
        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "index");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class\u2026ava, emptySet(), \"index\")");
        this.intAdapter = adapter2;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();

        // Holders start null so that a key never seen can be told apart after the loop; index is
        // boxed for that reason.
        String name = null;
        Integer index = null;
        String type = null;

        while (reader.hasNext()) {
            // selectName gives 0 to 2 for a known key, or -1 for any other key.
            switch (reader.selectName(this.options)) {
                // Unknown keys are skipped along with their values, so extra fields in a layer
                // object are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // A JSON null for name fails at once. When a key is repeated, the last value read
                // is kept.
                case 0:
                    String value = this.stringAdapter.fromJson(reader);
                    if (value != null) {
                        name = value;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("name", "name", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"nam\u2026ame\",\n            reader)");
                        throw unexpectedNull;
                    }
                case 1:
                    Integer value2 = this.intAdapter.fromJson(reader);
                    if (value2 != null) {
                        // Rewrapped as an Integer so that null keeps meaning "index absent".
                        index = Integer.valueOf(value2.intValue());
                        break;
                    } else {
                        JsonDataException unexpectedNull2 = Util.unexpectedNull("index", "index", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull2, "Util.unexpectedNull(\"ind\u2026dex\",\n            reader)");
                        throw unexpectedNull2;
                    }
                // type uses the same String adapter as name and the same rule against an explicit
                // null.
                case 2:
                    String value3 = this.stringAdapter.fromJson(reader);
                    if (value3 != null) {
                        type = value3;
                        break;
                    } else {
                        JsonDataException unexpectedNull3 = Util.unexpectedNull("type", "type", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull3, "Util.unexpectedNull(\"typ\u2026ype\",\n            reader)");
                        throw unexpectedNull3;
                    }
            }
        }
        // The closing brace is consumed before the required keys are checked.
        reader.endObject();

        // Checked in the order name, index, type, so only the first missing key is reported. For
        // example, {"index":1} fails on name.
        if (name == null) {
            JsonDataException missingProperty = Util.missingProperty("name", "name", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"name\", \"name\", reader)");
            throw missingProperty;
        }

        if (index == null) {
            JsonDataException missingProperty2 = Util.missingProperty("index", "index", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty2, "Util.missingProperty(\"index\", \"index\", reader)");
            throw missingProperty2;
        }

        if (type == null) {
            JsonDataException missingProperty3 = Util.missingProperty("type", "type", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty3, "Util.missingProperty(\"type\", \"type\", reader)");
            throw missingProperty3;
        }

        // index is unboxed into the primitive field here; the checks above guarantee it is
        // non-null.
        return new BackgroundFrameContentData.Layer(name, index, type);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        // A null Layer is refused with a NullPointerException rather than written as JSON null.
        BackgroundFrameContentData.Layer value_ = (BackgroundFrameContentData.Layer) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Writes name, index and type in that order, matching the keys fromJson accepts, so the
        // output reads back into an equal Layer.
        writer.beginObject();
        writer.name("name");
        this.stringAdapter.toJson(writer, value_.name);
        writer.name("index");
        this.intAdapter.toJson(writer, Integer.valueOf(value_.index));
        writer.name("type");
        this.stringAdapter.toJson(writer, value_.type);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Builds the adapter's description, naming BackgroundFrameContentData.Layer as the adapted
        // type.
        StringBuilder sb = new StringBuilder(54);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BackgroundFrameContentData.Layer");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }
}
