/*
 * Converts BackgroundFrameContentData to and from JSON with Moshi. The constructor builds a
 * JsonReader.Options table of the nine JSON keys and fetches one delegate adapter per kind of
 * value from the supplied Moshi instance. fromJson matches each incoming key against that table by
 * position and decodes its value with the matching delegate. toJson writes all nine keys back
 * through the same delegates. The six values the data class needs non-null end in a
 * JsonDataException when they are null or absent, while images, filterId and filterFilename may be
 * missing or null.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends the raw JsonAdapter type, so fromJson returns Object and toJson takes Object and casts
 * it. A caller passing any other type gets a ClassCastException.
 */
public final class BackgroundFrameContentDataJsonAdapter extends JsonAdapter {
    /**
     * The position of each key in this table is the number selectName returns, and fromJson's
     * switch cases depend on it.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    /**
     * Shared by all four float fields. It is fetched for the primitive float type, so fromJson
     * still null-checks each result.
     */
    public final JsonAdapter<Float> floatAdapter;
    public final JsonAdapter<List<Float>> listOfFloatAdapter;
    /**
     * Holds whole lists of layers; Moshi decodes each element with the Layer adapter it finds for
     * that type.
     */
    public final JsonAdapter<List<BackgroundFrameContentData.Layer>> nullableListOfLayerAdapter;
    public final JsonAdapter<Long> nullableLongAdapter;
    /**
     * A second String adapter, used only for the optional filterFilename; the required borderImage
     * goes through stringAdapter.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    public BackgroundFrameContentDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // The key order here must stay in step with the case numbers in fromJson: inserting or
        // reordering a key would send values into the wrong fields.
        JsonReader.Options options = JsonReader.Options.of("borderImage", "widthScale", "heightScale", "centralPointScale", "rotation", "borderScale", "images",
                "filterId", "filterFilename");
        Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"b\u2026,\n      \"filterFilename\")");
        this.options = options;

        // An empty annotation set asks Moshi for the plain String adapter with no qualifier.
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "borderImage");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026t(),\n      \"borderImage\")");
        this.stringAdapter = adapter;

        // Float.TYPE is the primitive float class, not Float.class.
        JsonAdapter<Float> adapter2 = moshi.adapter(Float.TYPE, EmptySet.INSTANCE, "widthScale");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Float::cla\u2026et(),\n      \"widthScale\")");
        this.floatAdapter = adapter2;

        // Types.newParameterizedType builds the List<Float> type, so Moshi returns a list adapter
        // whose elements are floats.
        JsonAdapter<List<Float>> adapter3 = moshi.adapter(Types.newParameterizedType(List.class, Float.class), EmptySet.INSTANCE, "centralPointScale");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.newParameterizedType\u2026t(), \"centralPointScale\")");
        this.listOfFloatAdapter = adapter3;

        JsonAdapter<List<BackgroundFrameContentData.Layer>> adapter4 = moshi.adapter(Types.newParameterizedType(List.class, BackgroundFrameContentData.Layer.class), EmptySet.INSTANCE, "layers");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Types.newParameterizedType\u2026a), emptySet(), \"layers\")");
        this.nullableListOfLayerAdapter = adapter4;

        JsonAdapter<Long> adapter5 = moshi.adapter(Long.class, EmptySet.INSTANCE, "filterId");
        Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Long::clas\u2026  emptySet(), \"filterId\")");
        this.nullableLongAdapter = adapter5;

        JsonAdapter<String> adapter6 = moshi.adapter(String.class, EmptySet.INSTANCE, "filterFilename");
        Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(String::cl\u2026ySet(), \"filterFilename\")");
        this.nullableStringAdapter = adapter6;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Expects the reader to be positioned at a JSON object; beginObject fails on anything
        // else.
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();

        // Every holder starts as null so that, after the loop, null can be read as "key never
        // seen". The floats are therefore boxed even though the data class stores primitives.
        Float widthScale = null;
        Float heightScale = null;
        List<Float> centralPointScale = null;
        Float rotation = null;
        Float borderScale = null;
        String borderImage = null;
        List<BackgroundFrameContentData.Layer> images = null;
        Long filterId = null;
        String filterFilename = null;

        while (reader.hasNext()) {
            // selectName returns the key's position in options, from 0 to 8, or -1 for a key not
            // in the table.
            switch (reader.selectName(this.options)) {
                // An unknown key is dropped together with its value, so extra JSON fields are
                // ignored rather than rejected.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // A required key that is present with a JSON null fails at once through
                // unexpectedNull. If a key appears twice, the later value overwrites the earlier
                // one.
                case 0:
                    String value = this.stringAdapter.fromJson(reader);
                    if (value != null) {
                        borderImage = value;
                        break;
                    } else {
                        JsonDataException unexpectedNull = Util.unexpectedNull("borderImage", "borderImage", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull, "Util.unexpectedNull(\"bor\u2026\", \"borderImage\", reader)");
                        throw unexpectedNull;
                    }
                case 1:
                    Float value2 = this.floatAdapter.fromJson(reader);
                    if (value2 != null) {
                        // Unboxed and boxed again into the Float holder, so null stays reserved
                        // for "missing".
                        widthScale = value2.floatValue();
                        break;
                    } else {
                        JsonDataException unexpectedNull2 = Util.unexpectedNull("widthScale", "widthScale", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull2, "Util.unexpectedNull(\"wid\u2026    \"widthScale\", reader)");
                        throw unexpectedNull2;
                    }
                case 2:
                    Float value3 = this.floatAdapter.fromJson(reader);
                    if (value3 != null) {
                        heightScale = value3.floatValue();
                        break;
                    } else {
                        JsonDataException unexpectedNull3 = Util.unexpectedNull("heightScale", "heightScale", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull3, "Util.unexpectedNull(\"hei\u2026   \"heightScale\", reader)");
                        throw unexpectedNull3;
                    }
                case 3:
                    List<Float> value4 = this.listOfFloatAdapter.fromJson(reader);
                    if (value4 != null) {
                        centralPointScale = value4;
                        break;
                    } else {
                        JsonDataException unexpectedNull4 = Util.unexpectedNull("centralPointScale", "centralPointScale", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull4, "Util.unexpectedNull(\"cen\u2026ntralPointScale\", reader)");
                        throw unexpectedNull4;
                    }
                case 4:
                    Float value5 = this.floatAdapter.fromJson(reader);
                    if (value5 != null) {
                        rotation = value5.floatValue();
                        break;
                    } else {
                        JsonDataException unexpectedNull5 = Util.unexpectedNull("rotation", "rotation", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull5, "Util.unexpectedNull(\"rot\u2026      \"rotation\", reader)");
                        throw unexpectedNull5;
                    }
                case 5:
                    Float value6 = this.floatAdapter.fromJson(reader);
                    if (value6 != null) {
                        borderScale = value6.floatValue();
                        break;
                    } else {
                        JsonDataException unexpectedNull6 = Util.unexpectedNull("borderScale", "borderScale", reader);
                        Intrinsics.checkNotNullExpressionValue(unexpectedNull6, "Util.unexpectedNull(\"bor\u2026   \"borderScale\", reader)");
                        throw unexpectedNull6;
                    }
                // Optional values are taken as read: an explicit JSON null, like an absent key,
                // leaves the field null. A later duplicate key also overwrites an earlier value
                // here.
                case 6:
                    images = this.nullableListOfLayerAdapter.fromJson(reader);
                    break;
                case 7:
                    filterId = this.nullableLongAdapter.fromJson(reader);
                    break;
                case 8:
                    filterFilename = this.nullableStringAdapter.fromJson(reader);
                    break;
            }
        }
        // Consumes the closing brace; the checks below run only after the whole object has been
        // read.
        reader.endObject();

        // Missing keys are checked in a fixed order, so only the first one is reported. For
        // example, {"images":[]} fails on borderImage even though five other required keys are
        // also absent.
        if (borderImage == null) {
            JsonDataException missingProperty = Util.missingProperty("borderImage", "borderImage", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty, "Util.missingProperty(\"bo\u2026age\",\n            reader)");
            throw missingProperty;
        }

        if (widthScale == null) {
            JsonDataException missingProperty2 = Util.missingProperty("widthScale", "widthScale", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty2, "Util.missingProperty(\"wi\u2026e\", \"widthScale\", reader)");
            throw missingProperty2;
        }

        if (heightScale == null) {
            JsonDataException missingProperty3 = Util.missingProperty("heightScale", "heightScale", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty3, "Util.missingProperty(\"he\u2026ale\",\n            reader)");
            throw missingProperty3;
        }

        if (centralPointScale == null) {
            JsonDataException missingProperty4 = Util.missingProperty("centralPointScale", "centralPointScale", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty4, "Util.missingProperty(\"ce\u2026ntralPointScale\", reader)");
            throw missingProperty4;
        }

        if (rotation == null) {
            JsonDataException missingProperty5 = Util.missingProperty("rotation", "rotation", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty5, "Util.missingProperty(\"ro\u2026ion\", \"rotation\", reader)");
            throw missingProperty5;
        }

        if (borderScale == null) {
            JsonDataException missingProperty6 = Util.missingProperty("borderScale", "borderScale", reader);
            Intrinsics.checkNotNullExpressionValue(missingProperty6, "Util.missingProperty(\"bo\u2026ale\",\n            reader)");
            throw missingProperty6;
        }

        // The Float holders are unboxed here; they are all non-null because of the checks above.
        return new BackgroundFrameContentData(borderImage, widthScale, heightScale, centralPointScale, rotation, borderScale, images, filterId, filterFilename);
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        // A null value is refused with a NullPointerException instead of writing a JSON null.
        // Null-safe wrapping has to be added by the caller.
        BackgroundFrameContentData value_ = (BackgroundFrameContentData) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Writes all nine keys in a fixed order, with the layers under "images" so that fromJson
        // can read the output back.
        writer.beginObject();
        writer.name("borderImage");
        this.stringAdapter.toJson(writer, value_.borderImage);
        writer.name("widthScale");
        this.floatAdapter.toJson(writer, Float.valueOf(value_.widthScale));
        writer.name("heightScale");
        this.floatAdapter.toJson(writer, Float.valueOf(value_.heightScale));
        writer.name("centralPointScale");
        this.listOfFloatAdapter.toJson(writer, value_.centralPointScale);
        writer.name("rotation");
        this.floatAdapter.toJson(writer, Float.valueOf(value_.rotation));
        writer.name("borderScale");
        this.floatAdapter.toJson(writer, Float.valueOf(value_.borderScale));
        writer.name("images");
        // The three nullable fields are handed to their delegates even when null; how a null is
        // written is left to that delegate and the writer.
        this.nullableListOfLayerAdapter.toJson(writer, value_.layers);
        writer.name("filterId");
        this.nullableLongAdapter.toJson(writer, value_.filterId);
        writer.name("filterFilename");
        this.nullableStringAdapter.toJson(writer, value_.filterFilename);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Builds the adapter's description, naming the adapted type inside parentheses.
        StringBuilder sb = new StringBuilder(49);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BackgroundFrameContentData");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }
}
