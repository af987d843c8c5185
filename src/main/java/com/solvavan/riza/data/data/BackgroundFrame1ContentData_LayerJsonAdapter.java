/*
 * Converts a BackgroundFrame1ContentData.Layer to and from a JSON object with the keys name, index
 * and type. Reading accepts the keys in any order, skips unknown keys, and requires all three keys
 * to be present and non-null. Writing emits all three keys in a fixed order. Both directions share
 * two delegate adapters, which are built once from the Moshi instance given to the constructor.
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

public final class BackgroundFrame1ContentData_LayerJsonAdapter
        extends JsonAdapter {
    /**
     * The order of this list fixes what selectName returns: 0 for name, 1 for index, 2 for type,
     * and -1 for any other key.
     */
    public final JsonReader.Options options = JsonReader.Options.of("name", "index", "type");
    /**
     * Reads and writes String values for both the name key and the type key.
     */
    public final JsonAdapter nameAdapter;
    public final JsonAdapter indexAdapter;

    public BackgroundFrame1ContentData_LayerJsonAdapter(Moshi jsonParser) {
        this.nameAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "name");
        this.indexAdapter = jsonParser.adapter(int.class, SetsKt.emptySet(), "index");
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeLayer(writer, (BackgroundFrame1ContentData.Layer) value);
    }

    @Override
    public BackgroundFrame1ContentData.Layer fromJson(JsonReader reader) throws IOException {
        // Values are held in nullable locals, so a null after the loop means the key never
        // appeared. If a key repeats, its last value wins.
        reader.beginObject();
        String s = null;
        Integer value = null;
        String s2 = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // An unknown key is consumed together with its value, so extra fields in the JSON
                // are ignored instead of causing an error.
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    final String s3 = (String) this.nameAdapter.fromJson(reader);
                    if (s3 == null) {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                    s = s3;
                    continue;
                }
                case 1: {
                    final Integer n = (Integer) this.indexAdapter.fromJson(reader);
                    if (n == null) {
                        throw Util.unexpectedNull("index", "index", reader);
                    }
                    value = n;
                    continue;
                }
                case 2: {
                    final String s4 = (String) this.nameAdapter.fromJson(reader);
                    if (s4 != null) {
                        s2 = s4;
                        continue;
                    }
                    throw Util.unexpectedNull("type", "type", reader);
                }
            }
        }
        reader.endObject();
        // The required keys are checked in the order name, index, type, so an object that lacks
        // all three reports name as missing.
        if (s == null) {
            throw Util.missingProperty("name", "name", reader);
        }
        if (value == null) {
            throw Util.missingProperty("index", "index", reader);
        }
        int intValue = value;
        if (s2 != null) {
            return new BackgroundFrame1ContentData.Layer(s, intValue, s2);
        }
        throw Util.missingProperty("type", "type", reader);
    }

    /**
     * Writes the keys in the order name, index, type. A null layer writes nothing and is passed to
     * NullChecker.fail with a hint to use nullSafe.
     */
    public void writeLayer(JsonWriter writer, BackgroundFrame1ContentData.Layer layer) throws IOException {
        if (layer != null) {
            writer.beginObject();
            writer.name("name");
            this.nameAdapter.toJson(writer, layer.getName());
            writer.name("index");
            this.indexAdapter.toJson(writer, layer.getIndex());
            writer.name("type");
            this.nameAdapter.toJson(writer, layer.getType());
            writer.endObject();
            return;
        }
        NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity equals the length of the result: 20 characters for GeneratedJsonAdapter, 2
        // for the brackets and 33 for the class name make 55.
        final StringBuilder sb = new StringBuilder(55);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("BackgroundFrame1ContentData.Layer");
        sb.append(')');
        final String string = sb.toString();
        return string;
    }
}
