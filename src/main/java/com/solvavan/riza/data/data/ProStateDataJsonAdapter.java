/*
 * Reads and writes ProStateData as a JSON object with the keys isVip, expiredTs and vipType,
 * passing each number to the int or long adapter fetched from Moshi at construction. Reading
 * ignores unknown keys, needs all three keys present and non-null, and then calls the constructor.
 * Writing emits the three keys in fixed order. A null value is not written directly.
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

public final class ProStateDataJsonAdapter extends JsonAdapter {
    /**
     * The position of each name here is what selectName returns, so cases 0, 1 and 2 in fromJson
     * depend on this order.
     */
    public final JsonReader.Options options = JsonReader.Options.of("isVip", "expiredTs", "vipType");
    public final JsonAdapter intAdapter;
    public final JsonAdapter longAdapter;

    public ProStateDataJsonAdapter(Moshi moshi) {
        // One int adapter is shared by isVip and vipType.
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "isVip");
        this.longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "expiredTs");
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeProStateData(writer, (ProStateData) value);
    }

    @Override
    public ProStateData fromJson(JsonReader reader) throws IOException {
        // The boxed locals stay null until their key is read, which is how a missing key is told
        // apart from an explicit zero.
        Integer isVip = null;
        Long expiredTs = null;
        Integer vipType = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Keys not in options are skipped together with their values, so extra fields in
                // the input are tolerated.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    isVip = (Integer) intAdapter.fromJson(reader);
                    // An explicit JSON null fails here with its own error, separate from the
                    // missing-key error raised after the loop.
                    if (isVip == null) {
                        throw Util.unexpectedNull("isVip", "isVip", reader);
                    }
                    break;
                case 1:
                    expiredTs = (Long) longAdapter.fromJson(reader);
                    if (expiredTs == null) {
                        throw Util.unexpectedNull("expiredTs", "expiredTs", reader);
                    }
                    break;
                case 2:
                    vipType = (Integer) intAdapter.fromJson(reader);
                    if (vipType == null) {
                        throw Util.unexpectedNull("vipType", "vipType", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // These checks run after endObject, so the whole object is consumed first. A duplicate key
        // simply keeps its last value.
        if (isVip == null) throw Util.missingProperty("isVip", "isVip", reader);
        if (expiredTs == null) throw Util.missingProperty("expiredTs", "expiredTs", reader);
        if (vipType == null) throw Util.missingProperty("vipType", "vipType", reader);

        return new ProStateData(isVip, expiredTs, vipType);
    }

    public void writeProStateData(JsonWriter writer, ProStateData value) throws IOException {
        if (value == null) {
            // A null value goes to NullChecker with a message that points to nullSafe(), and
            // nothing is written for it.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("isVip");
        // Keys are written in the same order as options, so the output reads back through
        // fromJson.
        intAdapter.toJson(writer, value.isVip());
        writer.name("expiredTs");
        longAdapter.toJson(writer, value.getExpiredTs());
        writer.name("vipType");
        intAdapter.toJson(writer, value.getVipType());
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ProStateData)";
    }
}
