package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Set;

import unnamed.ArrayUtils2;
import unnamed.JsonAdapter;
import unnamed.JsonParser;
import unnamed.JsonReader;
import unnamed.JsonUtil;
import unnamed.JsonWriter;
import unnamed.NullChecker;

/**
 * Adapter for TokenData. The single property has no default, so there is no mask and no reflective
 * constructor.
 */
public final class TokenDataJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options = JsonReader.Options.of("token");

    public final JsonAdapter stringAdapter;

    public TokenDataJsonAdapter(JsonParser moshi) {
        Set set = ArrayUtils2.emptySet();
        this.stringAdapter = moshi.adapter(String.class, set, "token");
    }

    @Override
    public void toJson(JsonWriter writer, Object value)
        throws IOException {
        TokenDataJsonAdapter.this.writeData(writer, (TokenData) value);
    }

    @Override
    public TokenData fromJson(JsonReader reader) {
        String token = null;
        reader.z();

        while (reader.E()) {
            switch (reader.selectName(options)) {
                case -1:
                    reader.h0();
                    reader.i0();
                    break;
                case 0:
                    token = (String) TokenDataJsonAdapter.this.stringAdapter.fromJson(reader);
                    // An explicit null is rejected here, separately from a missing name, so the
                    // error says which of the two happened.
                    if (token == null) {
                        throw JsonUtil.unexpectedNull("token", "token", reader);
                    }
                    break;
            }
        }

        reader.C();
        // Checked only after the whole object is read. If "token" appears twice, the later value
        // wins.
        if (token == null) {
            throw JsonUtil.missingProperty("token", "token", reader);
        }

        TokenData data = new TokenData(token);
        return data;
    }

    public void writeData(JsonWriter writer, final TokenData value) throws IOException {
        if (value != null) {
            writer.z();
            writer.G("token");
            TokenDataJsonAdapter.this.stringAdapter.toJson(writer, value.getToken());
            writer.D();
        } else {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // 31 is the exact length of the string: 20 + 1 + 9 + 1.
        return new StringBuilder(31).append("GeneratedJsonAdapter(TokenData)").toString();
    }
}
