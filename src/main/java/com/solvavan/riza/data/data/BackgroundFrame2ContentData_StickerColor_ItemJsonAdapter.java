/*
 * Converts a BackgroundFrame2ContentData.StickerColor.Item to and from a JSON object whose name
 * and index keys are both required and non-null. Reading skips unknown keys and lets a repeated
 * key overwrite the earlier value. It calls the constructor directly because no property has a
 * default. Writing emits name and then index.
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

public final class BackgroundFrame2ContentData_StickerColor_ItemJsonAdapter
        extends JsonAdapter {
    /**
     * selectName returns 0 for name, 1 for index and -1 for any other key, so the switch needs no
     * further cases.
     */
    public final JsonReader.Options options = JsonReader.Options.of("name", "index");
    public final JsonAdapter nameAdapter;
    public final JsonAdapter indexAdapter;

    public BackgroundFrame2ContentData_StickerColor_ItemJsonAdapter(final Moshi jsonParser) {
        this.nameAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "name");
        this.indexAdapter = jsonParser.adapter(int.class, SetsKt.emptySet(), "index");
    }

    @Override
    public void toJson(final JsonWriter writer, final Object value) throws IOException {
        this.writeItem(writer, (BackgroundFrame2ContentData.StickerColor.Item) value);
    }

    @Override
    public BackgroundFrame2ContentData.StickerColor.Item fromJson(final JsonReader reader) throws IOException {
        reader.beginObject();
        // A null after the loop means the key never appeared. That case is reported as a missing
        // property, while a JSON null inside the loop is reported as an unexpected null.
        String s = null;
        Integer value = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    final String name = (String) this.nameAdapter.fromJson(reader);
                    if (name != null) {
                        s = name;
                        continue;
                    }
                    throw Util.unexpectedNull("name", "name", reader);
                }
                case 1: {
                    final Integer index = (Integer) this.indexAdapter.fromJson(reader);
                    if (index != null) {
                        value = index;
                        continue;
                    }
                    throw Util.unexpectedNull("index", "index", reader);
                }
            }
        }
        reader.endObject();
        // name is checked before index, so an object that lacks both keys reports name as missing.
        if (s == null) {
            throw Util.missingProperty("name", "name", reader);
        }
        if (value != null) {
            return new BackgroundFrame2ContentData.StickerColor.Item(s, value);
        }
        throw Util.missingProperty("index", "index", reader);
    }

    /**
     * A null item writes nothing and is passed to NullChecker.fail with a hint to use nullSafe.
     */
    public void writeItem(final JsonWriter writer, final BackgroundFrame2ContentData.StickerColor.Item item) throws IOException {
        if (item != null) {
            writer.beginObject();
            writer.name("name");
            this.nameAdapter.toJson(writer, item.getName());
            writer.name("index");
            this.indexAdapter.toJson(writer, item.getIndex());
            writer.endObject();
            return;
        }
        NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // This is the exact length of the result: 20 + 1 + 45 characters for the class name + 1 =
        // 67.
        final StringBuilder sb = new StringBuilder(67);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("BackgroundFrame2ContentData.StickerColor.Item");
        sb.append(')');
        final String string = sb.toString();
        return string;
    }
}
