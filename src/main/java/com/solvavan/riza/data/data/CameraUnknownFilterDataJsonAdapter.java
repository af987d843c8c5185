/*
 * Converts CameraUnknownFilterData to and from a JSON object with the keys lampFilterId, lampUrl
 * and lampRepGyo. fromJson reads known keys into locals, skips unknown ones and rejects an
 * explicit JSON null as soon as it is read. After closing the object, it requires all three keys
 * and calls the three-argument constructor directly, with no defaults bit mask or reflective path.
 * toJson writes the same keys in the same order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

public final class CameraUnknownFilterDataJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    /**
     * Used only for lampFilterId; stringAdapter serves both string keys.
     */
    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public CameraUnknownFilterDataJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("lampFilterId", "lampUrl", "lampRepGyo");
        Set<Annotation> emptySet = SetsKt.emptySet();
        longAdapter = moshi.adapter(Long.TYPE, emptySet, "lampFilterId");
        emptySet = SetsKt.emptySet();
        stringAdapter = moshi.adapter(String.class, emptySet, "lampUrl");
    }

    @Override
    public String toString() {
        // 45 = 21 characters of "GeneratedJsonAdapter(", 23 of the class name and 1 for ")".
        StringBuilder stringBuilder = new StringBuilder(45);
        stringBuilder.append("GeneratedJsonAdapter(").append("CameraUnknownFilterData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (CameraUnknownFilterData) value);
    }

    @Override
    public CameraUnknownFilterData fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Long lampFilterId = null;
        String lampUrl = null;
        String lampRepGyo = null;
        while (reader.hasNext()) {
            // The index follows the order given to options: 0 is lampFilterId, 1 lampUrl and 2
            // lampRepGyo. Any other key gives -1, and its value is skipped whole, nested content
            // included.
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    lampFilterId = (Long) longAdapter.fromJson(reader);
                    if (lampFilterId == null) {
                        throw Util.unexpectedNull("lampFilterId", "lampFilterId", reader);
                    }
                    break;
                case 1:
                    lampUrl = (String) stringAdapter.fromJson(reader);
                    if (lampUrl == null) {
                        throw Util.unexpectedNull("lampUrl", "lampUrl", reader);
                    }
                    break;
                case 2:
                    lampRepGyo = (String) stringAdapter.fromJson(reader);
                    if (lampRepGyo == null) {
                        throw Util.unexpectedNull("lampRepGyo", "lampRepGyo", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // A null local here means the key never appeared, since a present null has already failed
        // above; the error is missingProperty rather than unexpectedNull.
        if (lampFilterId == null) {
            throw Util.missingProperty("lampFilterId", "lampFilterId", reader);
        }
        if (lampUrl == null) {
            throw Util.missingProperty("lampUrl", "lampUrl", reader);
        }
        if (lampRepGyo == null) {
            throw Util.missingProperty("lampRepGyo", "lampRepGyo", reader);
        }
        // The checks above ensure lampFilterId is non-null when it is unboxed to the long
        // parameter.
        return new CameraUnknownFilterData(
                lampFilterId,
                lampUrl,
                lampRepGyo
        );
    }

    /**
     * Writes the keys in options order, boxing the long from getLampFilterId for longAdapter.
     */
    public void toJson(JsonWriter writer, CameraUnknownFilterData value_) throws IOException {
        // A null value throws NullPointerException with the nullSafe() message.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("lampFilterId");
            longAdapter.toJson(writer, value_.getLampFilterId());
            writer.name("lampUrl");
            stringAdapter.toJson(writer, value_.getLampUrl());
            writer.name("lampRepGyo");
            stringAdapter.toJson(writer, value_.getLampRepGyo());
            writer.endObject();
        }
    }
}
