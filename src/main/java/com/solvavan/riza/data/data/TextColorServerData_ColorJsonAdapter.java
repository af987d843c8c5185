/*
 * Reads and writes one TextColorServerData.Color as a JSON object with keys colorId, color,
 * productType and isUnlock, using long, String and int adapters fetched from Moshi in the
 * constructor. The int adapter is shared by productType and isUnlock. fromJson collects values
 * into boxed locals, so a key never seen can be told apart from one that was read. It checks each
 * local after the object closes and unboxes it only once it is known to be non-null.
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

public final class TextColorServerData_ColorJsonAdapter extends JsonAdapter<TextColorServerData.Color> {
    public final JsonReader.Options options;

    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;

    public TextColorServerData_ColorJsonAdapter(Moshi builder) {
        // Positions 0 to 3 here are the case numbers in fromJson; the order must stay in step with
        // the switch.
        options = JsonReader.Options.of("colorId", "color", "productType", "isUnlock");
        longAdapter = builder.adapter(long.class, SetsKt.emptySet(), "colorId");
        stringAdapter = builder.adapter(String.class, SetsKt.emptySet(), "color");
        intAdapter = builder.adapter(int.class, SetsKt.emptySet(), "productType");
    }

    @Override
    public void toJson(JsonWriter writer, TextColorServerData.Color value) throws IOException {
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        writer.beginObject();
        writer.name("colorId");
        // getColorId returns a primitive long that is autoboxed for the Long adapter; the two int
        // getters below are boxed the same way.
        longAdapter.toJson(writer, value.getColorId());
        writer.name("color");
        stringAdapter.toJson(writer, value.getColor());
        writer.name("productType");
        intAdapter.toJson(writer, value.getProductType());
        writer.name("isUnlock");
        intAdapter.toJson(writer, value.getIsUnlock());
        writer.endObject();
    }

    @Override
    public TextColorServerData.Color fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // The locals start null to mean not yet seen; they are declared in a different order from
        // the keys, which has no effect because each case assigns its own variable.
        Long colorId = null;
        Integer productType = null;
        Integer isUnlock = null;
        String color = null;

        while (reader.hasNext()) {
            // An unknown key returns -1 and is skipped, first its name and then its value; a
            // repeated key overwrites its earlier value.
            switch (reader.selectName(options)) {
                case 0:
                    colorId = longAdapter.fromJson(reader);
                    if (colorId == null)
                        throw Util.unexpectedNull("colorId", "colorId", reader);
                    break;
                case 1:
                    color = stringAdapter.fromJson(reader);
                    if (color == null)
                        throw Util.unexpectedNull("color", "color", reader);
                    break;
                case 2:
                    productType = intAdapter.fromJson(reader);
                    if (productType == null)
                        throw Util.unexpectedNull("productType", "productType", reader);
                    break;
                case 3:
                    isUnlock = intAdapter.fromJson(reader);
                    if (isUnlock == null)
                        throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The missing-key checks run in the order colorId, color, productType, isUnlock, so an
        // object holding only color fails on colorId. Each check also guards the unboxing that
        // follows it, which would otherwise throw NullPointerException for a key that never
        // appeared.
        if (colorId == null) {
            throw Util.missingProperty("colorId", "colorId", reader);
        }
        long colorIdValue = colorId;

        if (color == null) {
            throw Util.missingProperty("color", "color", reader);
        }
        if (productType == null) {
            throw Util.missingProperty("productType", "productType", reader);
        }
        int productTypeValue = productType;

        if (isUnlock == null) {
            throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        int isUnlockValue = isUnlock;

        return new TextColorServerData.Color(colorIdValue, color, productTypeValue, isUnlockValue);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GeneratedJsonAdapter(TextColorServerData.Color)");
        final String result = builder.toString();
        return result;
    }
}
