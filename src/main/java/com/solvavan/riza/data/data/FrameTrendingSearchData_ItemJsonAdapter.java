/*
 * Converts FrameTrendingSearchData.Item to and from a JSON object with a long "hotKeywordId" and a
 * String "keyword", both required on read. Moshi supplies the long and String adapters once, in
 * the constructor. fromJson collects both values in any order, skipping unknown keys, then
 * validates them and builds the Item. toJson casts its argument and forwards to writeData, which
 * writes both keys in a fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;

import com.solvavan.riza.data.data.FrameTrendingSearchData.Item;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FrameTrendingSearchData_ItemJsonAdapter extends JsonAdapter {
    public final JsonAdapter longAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;

    public FrameTrendingSearchData_ItemJsonAdapter(Moshi jsonParser) {
        // Index 0 is "hotKeywordId" and 1 is "keyword", matching the branches in fromJson.
        JsonReader.Options of = JsonReader.Options.of("hotKeywordId", "keyword");
        this.options = of;
        JsonAdapter adapter = jsonParser.adapter(Long.TYPE, SetsKt.emptySet(), "hotKeywordId");
        this.longAdapter = adapter;
        JsonAdapter adapter2 = jsonParser.adapter(String.class, SetsKt.emptySet(), "keyword");
        this.stringAdapter = adapter2;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        writeData(jsonWriter, (Item) obj);
    }

    @Override
    public Item fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String keyword = null;
        // Held boxed so that null can stand for a key not yet seen; the primitive is unboxed only
        // after the check below.
        Long hotKeywordId = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                hotKeywordId = (Long) this.longAdapter.fromJson(jsonReader);
                // A key present with JSON null is rejected here rather than reported as missing.
                if (hotKeywordId == null) {
                    throw Util.unexpectedNull("hotKeywordId", "hotKeywordId", jsonReader);
                }
            } else if (selectName == 1) {
                keyword = (String) this.stringAdapter.fromJson(jsonReader);
                if (keyword == null) {
                    throw Util.unexpectedNull("keyword", "keyword", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // hotKeywordId is checked before keyword, so {"keyword":"a"} reports hotKeywordId and
        // {"hotKeywordId":5} reports keyword.
        if (hotKeywordId == null) {
            throw Util.missingProperty("hotKeywordId", "hotKeywordId", jsonReader);
        }
        long longValue = hotKeywordId.longValue();
        if (keyword != null) {
            return new Item(longValue, keyword);
        }
        throw Util.missingProperty("keyword", "keyword", jsonReader);
    }

    public void writeData(JsonWriter jsonWriter, Item item) throws IOException {
        if (item != null) {
            jsonWriter.beginObject();
            jsonWriter.name("hotKeywordId");
            // The primitive id is boxed because the adapter's toJson takes an Object.
            this.longAdapter.toJson(jsonWriter, Long.valueOf(item.getHotKeywordId()));
            jsonWriter.name("keyword");
            this.stringAdapter.toJson(jsonWriter, item.getKeyword());
            jsonWriter.endObject();
            return;
        }
        // Null writes nothing; NullChecker receives a message pointing to nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Capacity 50 is 21 characters of prefix, 28 of "FrameTrendingSearchData.Item" and one for
        // ")".
        return new StringBuilder(50).append("GeneratedJsonAdapter(").append("FrameTrendingSearchData.Item").append(')').toString();
    }
}
