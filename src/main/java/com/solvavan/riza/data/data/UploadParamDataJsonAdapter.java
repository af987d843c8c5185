/*
 * Reads and writes UploadParamData as a JSON object with two required string keys, uploadToken and
 * path, through one shared String delegate. fromJson skips unknown keys, rejects explicit nulls
 * inside the loop and, once the object has ended, reports the first missing key. writeData emits
 * both keys in options order and refuses a null value.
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

public final class UploadParamDataJsonAdapter extends JsonAdapter {
    /**
     * Index 0 and 1 are the selectName results handled by cases 0 and 1 in fromJson; reordering
     * here means swapping those cases.
     */
    public final JsonReader.Options options = JsonReader.Options.of("uploadToken", "path");

    public final JsonAdapter stringAdapter;

    public UploadParamDataJsonAdapter(Moshi moshi) {
        Set set = SetsKt.emptySet();
        // One String delegate serves both keys.
        this.stringAdapter = moshi.adapter(String.class, set, "uploadToken");
    }

    @Override
    public void toJson(JsonWriter writer, Object value)
        throws IOException {
        UploadParamDataJsonAdapter.this.writeData(writer, (UploadParamData) value);
    }

    @Override
    public UploadParamData fromJson(JsonReader reader) throws IOException {
        String path = null;
        String uploadToken = null;
        reader.beginObject();

        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    uploadToken = (String) UploadParamDataJsonAdapter.this.stringAdapter.fromJson(reader);
                    if (uploadToken == null) {
                        throw Util.unexpectedNull("uploadToken", "uploadToken", reader);
                    }
                    break;
                case 1:
                    path = (String) UploadParamDataJsonAdapter.this.stringAdapter.fromJson(reader);
                    if (path == null) {
                        throw Util.unexpectedNull("path", "path", reader);
                    }
                    break;
            }
        }

        reader.endObject();
        // uploadToken is checked first, so when both keys are absent the error names uploadToken
        // only.
        if (uploadToken == null) {
            throw Util.missingProperty("uploadToken", "uploadToken", reader);
        }

        if (path == null) {
            throw Util.missingProperty("path", "path", reader);
        }

        UploadParamData data = new UploadParamData(uploadToken, path);
        return data;
    }

    public void writeData(JsonWriter writer, final UploadParamData value) throws IOException {
        // Key order matches the options table, so fromJson reads the output back into the same
        // fields.
        if (value != null) {
            writer.beginObject();
            writer.name("uploadToken");
            UploadParamDataJsonAdapter.this.stringAdapter.toJson(writer, value.getUploadToken());
            writer.name("path");
            UploadParamDataJsonAdapter.this.stringAdapter.toJson(writer, value.getPath());
            writer.endObject();
        } else {
            // A null top-level value is not written; the branch hands NullChecker a message
            // pointing callers to nullSafe().
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(37).append("GeneratedJsonAdapter(UploadParamData)").toString();
    }
}
