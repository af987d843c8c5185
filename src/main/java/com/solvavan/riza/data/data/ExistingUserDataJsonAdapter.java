/*
 * Reads and writes ExistingUserData as a JSON object with headImg, nickname and pid. All three
 * properties are required and have no defaults. fromJson collects them into nullable locals and
 * rejects explicit nulls as it reads. After the object ends, it rejects any property still
 * missing, then calls the public constructor directly, with no mask or reflection. toJsonNonNull
 * writes the three properties in a fixed order.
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

public final class ExistingUserDataJsonAdapter extends JsonAdapter<ExistingUserData> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;

    public ExistingUserDataJsonAdapter(final Moshi moshi) {
        // This order defines the indexes 0, 1 and 2 that fromJson compares selectName's result
        // against.
        this.options = JsonReader.Options.of("headImg", "nickname", "pid");
        // Shared by headImg and nickname.
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "headImg");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "pid");
    }

    @Override
    public void toJson(final JsonWriter writer, final ExistingUserData value) throws IOException {
        this.toJsonNonNull(writer, (ExistingUserData)value);
    }

    @Override
    public ExistingUserData fromJson(final JsonReader reader) throws IOException {
        reader.beginObject();
        String headImg = null;
        String nickname = null;
        // Boxed and null-initialized so that an absent pid can be told apart from a real 0.
        Integer pid = null;
        while (reader.hasNext()) {
            final int index = reader.selectName(this.options);
            // The nested index tests send 0 to headImg, 1 to nickname and 2 to pid; -1, a name not
            // in options, skips the pair.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            continue;
                        }
                        pid = (Integer)this.intAdapter.fromJson(reader);
                        if (pid == null) {
                            throw Util.unexpectedNull("pid", "pid", reader);
                        }
                    }
                    else {
                        nickname = (String)this.stringAdapter.fromJson(reader);
                        if (nickname == null) {
                            throw Util.unexpectedNull("nickname", "nickname", reader);
                        }
                    }
                }
                else {
                    headImg = (String)this.stringAdapter.fromJson(reader);
                    if (headImg == null) {
                        throw Util.unexpectedNull("headImg", "headImg", reader);
                    }
                }
            }
            else {
                // Both the name and its value must be skipped to keep the reader in step.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Intrinsics run in declaration order, so when several fields are missing the error names the
        // first.
        if (headImg == null) {
            throw Util.missingProperty("headImg", "headImg", reader);
        }
        if (nickname == null) {
            throw Util.missingProperty("nickname", "nickname", reader);
        }
        if (pid != null) {
            // Every value is known non-null here, so unboxing pid into the int parameter cannot
            // fail.
            return new ExistingUserData(headImg, nickname, pid);
        }
        throw Util.missingProperty("pid", "pid", reader);
    }

    /**
     * A null value_ is handed to NullChecker with a message suggesting nullSafe(); nothing is
     * written for it.
     */
    public void toJsonNonNull(final JsonWriter writer, final ExistingUserData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("headImg");
            this.stringAdapter.toJson(writer, value_.getHeadImg());
            writer.name("nickname");
            this.stringAdapter.toJson(writer, value_.getNickname());
            writer.name("pid");
            this.intAdapter.toJson(writer, value_.getPid());
            writer.endObject();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 38 = 21 + 16 + 1 characters: prefix, class name and parenthesis.
        return new StringBuilder(38).append("GeneratedJsonAdapter(").append("ExistingUserData").append(')').toString();
    }
}
