/*
 * Converts TextContentServerData to and from a JSON object with keys categoryId, categoryName and
 * sentenceList, using long, String and List<Sentence> adapters that the constructor obtains from
 * Moshi. toJson writes the three keys in a fixed order. fromJson accepts them in any order, skips
 * unknown keys, and throws if any value is null or any key is missing. Each sentence passes
 * through the Moshi adapter for Sentence by way of the list adapter.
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

public final class TextContentServerDataJsonAdapter extends JsonAdapter<TextContentServerData> {
    public final JsonReader.Options options;

    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<List<TextContentServerData.Sentence>> listOfSentenceAdapter;

    public TextContentServerDataJsonAdapter(Moshi builder) {
        // The index of each name in this list is its switch case in fromJson, so the two must stay
        // aligned.
        options = JsonReader.Options.of("categoryId", "categoryName", "sentenceList");
        longAdapter = builder.adapter(long.class, SetsKt.emptySet(), "categoryId");
        stringAdapter = builder.adapter(String.class, SetsKt.emptySet(), "categoryName");
        // The parameterized type List<Sentence> makes Moshi return a list adapter whose elements
        // go through the Sentence adapter.
        listOfSentenceAdapter = builder
                .adapter(
                        Types.newParameterizedType(List.class, TextContentServerData.Sentence.class),
                        SetsKt.emptySet(), "sentenceList");
    }

    @Override
    public void toJson(JsonWriter writer, TextContentServerData value) throws IOException {
        // A null value goes to NullChecker.throwNullPointer, and the return stops the method
        // before anything is written.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("categoryId");
        longAdapter.toJson(writer, value.getCategoryId());
        writer.name("categoryName");
        stringAdapter.toJson(writer, value.getCategoryName());
        writer.name("sentenceList");
        listOfSentenceAdapter.toJson(writer, value.getSentenceList());
        writer.endObject();
    }

    @Override
    public TextContentServerData fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Long categoryId = null;
        String categoryName = null;
        List<TextContentServerData.Sentence> sentenceList = null;
        while (reader.hasNext()) {
            // -1 marks a name outside the options that selectName left unread, so both the name
            // and its value are skipped; a repeated key keeps its last value.
            switch (reader.selectName(options)) {
                case 0:
                    categoryId = longAdapter.fromJson(reader);
                    if (categoryId == null)
                        throw Util.unexpectedNull("categoryId", "categoryId", reader);
                    break;
                case 1:
                    categoryName = stringAdapter.fromJson(reader);
                    if (categoryName == null)
                        throw Util.unexpectedNull("categoryName", "categoryName", reader);
                    break;

                case 2:
                    sentenceList = listOfSentenceAdapter.fromJson(reader);
                    if (sentenceList == null)
                        throw Util.unexpectedNull("sentenceList", "sentenceList", reader);
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject in key order, so {"categoryName":"x"} fails with missingProperty
        // on categoryId. This check also keeps the unboxing of categoryId in the constructor call
        // from throwing.
        if (categoryId == null)
            throw Util.missingProperty("categoryId", "categoryId", reader);
        if (categoryName == null)
            throw Util.missingProperty("categoryName", "categoryName", reader);
        if (sentenceList == null)
            throw Util.missingProperty("sentenceList", "sentenceList", reader);
        return new TextContentServerData(categoryId, categoryName, sentenceList);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GeneratedJsonAdapter(TextContentServerData)");
        final String result = builder.toString();
        return result;
    }
}
