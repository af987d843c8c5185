/*
 * Reads and writes a TextContentServerData.Sentence as a JSON object with keys sentenceId and
 * sentence, using long and String adapters fetched from Moshi in the constructor. fromJson gathers
 * both values into nullable locals and skips any other key. It rejects an explicit null as soon as
 * it reads one, and a missing key after the object ends.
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

public final class TextContentServerData_SentenceJsonAdapter extends JsonAdapter<TextContentServerData.Sentence> {

    public final JsonReader.Options options;

    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;

    public TextContentServerData_SentenceJsonAdapter(Moshi builder) {
        // sentenceId is index 0 and sentence is index 1, the case numbers used in fromJson.
        options = JsonReader.Options.of("sentenceId", "sentence");
        longAdapter = builder.adapter(long.class, SetsKt.emptySet(), "sentenceId");
        stringAdapter = builder.adapter(String.class, SetsKt.emptySet(), "sentence");
    }

    @Override
    public void toJson(JsonWriter writer, TextContentServerData.Sentence value) throws IOException {
        // A null value goes to NullChecker.throwNullPointer; the return leaves the writer
        // untouched if that call comes back.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("sentenceId");
        longAdapter.toJson(writer, value.getSentenceId());
        writer.name("sentence");
        stringAdapter.toJson(writer, value.getSentence());
        writer.endObject();
    }

    @Override
    public TextContentServerData.Sentence fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Long sentenceId = null;
        String sentence = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0:
                    sentenceId = longAdapter.fromJson(reader);
                    // A JSON null fails here with unexpectedNull, which names the property and
                    // uses the reader for the position in the document.
                    if (sentenceId == null) throw Util.unexpectedNull("sentenceId", "sentenceId", reader);

                    break;
                case 1:
                    sentence = stringAdapter.fromJson(reader);
                    if (sentence == null) {
                        throw Util.unexpectedNull("sentence", "sentence", reader);
                    }
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // sentenceId is checked before sentence, so an empty object {} reports the id as missing;
        // passing the Long to the constructor unboxes it, and this check keeps that step from
        // throwing.
        if (sentenceId == null)
            throw Util.missingProperty("sentenceId", "sentenceId", reader);
        if (sentence == null)
            throw Util.missingProperty("sentence", "sentence", reader);
        return new TextContentServerData.Sentence(sentenceId, sentence);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GeneratedJsonAdapter(TextContentServerData.Sentence)");
        final String result = builder.toString();
        return result;
    }
}
