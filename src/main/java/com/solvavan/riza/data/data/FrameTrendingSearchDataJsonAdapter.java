/*
 * Converts FrameTrendingSearchData to and from a JSON object holding "keyword" and "list", both
 * required when reading and both always written. The constructor builds the key table and fetches
 * the String and List<FrameTrendingSearchData.Item> adapters from the given Moshi once, and every
 * later call reuses them. toJson casts its argument and forwards to writeData, which writes the
 * two keys in a fixed order. fromJson accepts them in any order, skips unknown keys, and reports a
 * missing key only after the whole object has been read.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FrameTrendingSearchDataJsonAdapter extends JsonAdapter {
    public final JsonAdapter listAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;

    public FrameTrendingSearchDataJsonAdapter(Moshi jsonParser) {
        // The position of each name is the index selectName returns, so "keyword" is 0 and "list"
        // is 1 in fromJson.
        JsonReader.Options of = JsonReader.Options.of("keyword", "list");
        this.options = of;
        JsonAdapter adapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "keyword");
        this.stringAdapter = adapter;
        JsonAdapter adapter2 = jsonParser.adapter(Types.newParameterizedType(List.class, FrameTrendingSearchData.Item.class), SetsKt.emptySet(), "list");
        this.listAdapter = adapter2;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        writeData(jsonWriter, (FrameTrendingSearchData) obj);
    }

    @Override
    public FrameTrendingSearchData fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        List list = null;
        String keyword = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // -1 marks a name absent from the table; skipping both name and value leaves the
            // reader at the next key.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                keyword = (String) this.stringAdapter.fromJson(jsonReader);
                // An explicit JSON null fails at once with unexpectedNull, while an absent key is
                // reported later as missingProperty.
                if (keyword == null) {
                    throw Util.unexpectedNull("keyword", "keyword", jsonReader);
                }
            } else if (selectName == 1) {
                List parsedList = (List) this.listAdapter.fromJson(jsonReader);
                if (parsedList == null) {
                    throw Util.unexpectedNull("list", "list", jsonReader);
                }
                // If a key repeats, each occurrence is parsed and the last one wins.
                list = parsedList;
            }
        }
        jsonReader.endObject();
        // Keyword is checked first, so {} reports keyword and {"keyword":"a"} reports list.
        if (keyword == null) {
            throw Util.missingProperty("keyword", "keyword", jsonReader);
        } else if (list != null) {
            return new FrameTrendingSearchData(keyword, list);
        } else {
            throw Util.missingProperty("list", "list", jsonReader);
        }
    }

    public void writeData(JsonWriter jsonWriter, FrameTrendingSearchData frameTrendingSearchData) throws IOException {
        if (frameTrendingSearchData != null) {
            jsonWriter.beginObject();
            jsonWriter.name("keyword");
            this.stringAdapter.toJson(jsonWriter, frameTrendingSearchData.getKeyword());
            jsonWriter.name("list");
            this.listAdapter.toJson(jsonWriter, frameTrendingSearchData.getList());
            jsonWriter.endObject();
            return;
        }
        // A null value writes nothing and is handed to NullChecker with a message pointing to
        // nullSafe().
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Capacity 45 is the exact length of the 21-character prefix plus
        // "FrameTrendingSearchData" (23) plus ")".
        return new StringBuilder(45).append("GeneratedJsonAdapter(").append("FrameTrendingSearchData").append(')').toString();
    }
}
