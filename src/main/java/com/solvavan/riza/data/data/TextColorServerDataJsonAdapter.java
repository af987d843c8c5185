/*
 * Converts TextColorServerData to and from a JSON object with five array members, reusing one
 * List<Color> adapter from Moshi for all five. The constructor must run first so that adapter
 * exists. toJson writes the keys in a fixed order, while fromJson accepts them in any order and
 * ignores unknown keys. fromJson throws on the first explicit null it reads and, once the object
 * has closed, on the first missing key, checked in the order fontColor through shadowColor.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class TextColorServerDataJsonAdapter extends JsonAdapter<TextColorServerData> {
    /**
     * The index of each name here is its case number in fromJson's switch, so reordering these
     * strings without changing the cases would store lists in the wrong fields.
     */
    public final JsonReader.Options options = JsonReader.Options.of("fontColor", "watermarkColor", "strokeColor",
            "bgColor", "shadowColor");

    /**
     * One adapter serves all five properties because they share the type List<Color>; each element
     * goes through the Moshi adapter for Color.
     */
    public final JsonAdapter<List<TextColorServerData.Color>> colorListAdapter;

    public TextColorServerDataJsonAdapter(Moshi builder) {
        // The lookup is labelled with the property name fontColor, even though the adapter serves
        // all five lists.
        colorListAdapter = builder.adapter(
                Types.newParameterizedType(List.class, TextColorServerData.Color.class), SetsKt.emptySet(),
                "fontColor");
    }

    @Override
    public void toJson(JsonWriter writer, TextColorServerData value) throws IOException {
        // A null value is handed to NullChecker.throwNullPointer with a message pointing to
        // nullSafe(); the return keeps anything from being written if that call comes back.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Keys are written in the same order as the options, and each list's elements are written
        // through the shared adapter.
        writer.beginObject();
        writer.name("fontColor");
        colorListAdapter.toJson(writer, value.getFontColor());
        writer.name("watermarkColor");
        colorListAdapter.toJson(writer, value.getWatermarkColor());
        writer.name("strokeColor");
        colorListAdapter.toJson(writer, value.getStrokeColor());
        writer.name("bgColor");
        colorListAdapter.toJson(writer, value.getBgColor());
        writer.name("shadowColor");
        colorListAdapter.toJson(writer, value.getShadowColor());
        writer.endObject();
    }

    @Override
    public TextColorServerData fromJson(JsonReader reader) throws IOException {
        List<TextColorServerData.Color> fontColor = null;
        List<TextColorServerData.Color> watermarkColor = null;
        List<TextColorServerData.Color> strokeColor = null;
        List<TextColorServerData.Color> bgColor = null;
        List<TextColorServerData.Color> shadowColor = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns the index of a known name or -1 for any other; on -1 the name is
            // still unread, so skipName and then skipValue discard the whole member. If a key
            // repeats, the later value replaces the earlier one.
            switch (reader.selectName(options)) {
                case 0:
                    fontColor = colorListAdapter.fromJson(reader);
                    // An explicit JSON null for a list fails here at once with unexpectedNull,
                    // while an empty array is accepted as an empty list.
                    if (fontColor == null)
                        throw Util.unexpectedNull("fontColor", "fontColor", reader);
                    break;
                case 1:
                    watermarkColor = colorListAdapter.fromJson(reader);
                    if (watermarkColor == null)
                        throw Util.unexpectedNull("watermarkColor", "watermarkColor", reader);
                    break;

                case 2:
                    strokeColor = colorListAdapter.fromJson(reader);
                    if (strokeColor == null)
                        throw Util.unexpectedNull("strokeColor", "strokeColor", reader);
                    break;
                case 3:
                    bgColor = colorListAdapter.fromJson(reader);
                    if (bgColor == null)
                        throw Util.unexpectedNull("bgColor", "bgColor", reader);
                    break;
                case 4:
                    shadowColor = colorListAdapter.fromJson(reader);
                    if (shadowColor == null)
                        throw Util.unexpectedNull("shadowColor", "shadowColor", reader);
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // A key that never appeared leaves its local null, so an empty object {} fails on
        // fontColor before the other four are checked.
        if (fontColor == null)
            throw Util.missingProperty("fontColor", "fontColor", reader);
        if (watermarkColor == null)
            throw Util.missingProperty("watermarkColor", "watermarkColor", reader);
        if (strokeColor == null)
            throw Util.missingProperty("strokeColor", "strokeColor", reader);
        if (bgColor == null)
            throw Util.missingProperty("bgColor", "bgColor", reader);
        if (shadowColor == null)
            throw Util.missingProperty("shadowColor", "shadowColor", reader);
        return new TextColorServerData(fontColor, watermarkColor, strokeColor, bgColor, shadowColor);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GeneratedJsonAdapter(TextColorServerData)");
        final String result = builder.toString();
        return result;
    }
}
