/*
 * Reads and writes ConfigData as a JSON object with a single required integer key, isShowPrivacy.
 * fromJson skips every other key and fails if that key is absent or null; writeValue emits the
 * object's showPrivacy field under it.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import java.io.IOException;

import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class ConfigDataJsonAdapter extends JsonAdapter {

    /**
     * A single-entry table, so selectName returns 0 for isShowPrivacy and -1 for any other name.
     */
    public final JsonReader.Options options;

    public final JsonAdapter intAdapter;

    public ConfigDataJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("isShowPrivacy"
                );

        intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "isShowPrivacy");
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(ConfigData)";
    }

    @java.lang.Override
    public com.solvavan.riza.data.data.ConfigData fromJson(JsonReader reader) throws IOException {
        Integer isShowPrivacy = null;
        reader.beginObject();
        while(reader.hasNext()) {
            switch(reader.selectName(options)) {
                case -1:
                    // selectName leaves an unmatched name unconsumed, so it is skipped before its
                    // value.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    isShowPrivacy = (Integer) intAdapter.fromJson(reader);
                    if(isShowPrivacy == null) {
                        throw Util.unexpectedNull("isShowPrivacy", "isShowPrivacy", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Example: {} or {"other":1} ends the loop with isShowPrivacy still null and fails here
        // with a missing-property JsonDataException.
        if(isShowPrivacy == null) {
            throw Util.missingProperty("isShowPrivacy", "isShowPrivacy", reader);
        }
        return new com.solvavan.riza.data.data.ConfigData(
                isShowPrivacy
        );
    }

    @java.lang.Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeValue(writer, (com.solvavan.riza.data.data.ConfigData) value);
    }

    public void writeValue(JsonWriter writer, com.solvavan.riza.data.data.ConfigData value_) throws java.io.IOException {
        if (value_ == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("isShowPrivacy");
        // The field is read directly rather than through a getter, and its JSON key differs from
        // the field name.
        intAdapter.toJson(writer, value_.showPrivacy);
        writer.endObject();
    }
}
