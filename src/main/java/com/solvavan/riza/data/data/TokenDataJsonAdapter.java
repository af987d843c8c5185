/*
 * Reads and writes TokenData as a JSON object with one required string key, "token". fromJson
 * skips unknown keys, rejects an explicit null inside the loop and reports a missing key only
 * after the object ends. writeData emits that single key and refuses a null value.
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

public final class TokenDataJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options = JsonReader.Options.of("token");

    public final JsonAdapter stringAdapter;

    public TokenDataJsonAdapter(Moshi moshi) {
        Set set = SetsKt.emptySet();
        this.stringAdapter = moshi.adapter(String.class, set, "token");
    }

    @Override
    public void toJson(JsonWriter writer, Object value)
        throws IOException {
        TokenDataJsonAdapter.this.writeData(writer, (TokenData) value);
    }

    @Override
    public TokenData fromJson(JsonReader reader) throws IOException {
        String token = null;
        reader.beginObject();

        // A repeated "token" key overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped here.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    token = (String) TokenDataJsonAdapter.this.stringAdapter.fromJson(reader);
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader);
                    }
                    break;
            }
        }

        reader.endObject();
        // Reached only when the key never appeared, since an explicit null already failed inside
        // the loop.
        if (token == null) {
            throw Util.missingProperty("token", "token", reader);
        }

        TokenData data = new TokenData(token);
        return data;
    }

    public void writeData(JsonWriter writer, final TokenData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("token");
            TokenDataJsonAdapter.this.stringAdapter.toJson(writer, value.getToken());
            writer.endObject();
        } else {
            // A null top-level value is not written; the branch hands NullChecker a message
            // pointing callers to nullSafe().
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(31).append("GeneratedJsonAdapter(TokenData)").toString();
    }
}
