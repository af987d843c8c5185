/*
 * Converts BackgroundFilterData.Label to and from a JSON object with the keys name and color.
 * Reading clears bit 1 of constructorMask when color appears. With color present the two-argument
 * constructor is called; otherwise a defaulting constructor found by reflection and cached in
 * constructorRef receives the mask. name is required and rejects null, while color accepts null.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundFilterData_LabelJsonAdapter extends JsonAdapter {
    public final JsonAdapter nameAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter colorAdapter;

    public volatile Constructor constructorRef;

    public BackgroundFilterData_LabelJsonAdapter(Moshi moshi) {
        // Index 0 is name and index 1 is color, matching the case numbers in fromJson.
        this.options = JsonReader.Options.of("name", "color");
        this.nameAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        this.colorAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "color");
    }

    @Override
    public void toJson(JsonWriter writer, Object value_) throws IOException {
        writeValue(writer, (BackgroundFilterData.Label) value_);
    }

    public void writeValue(JsonWriter writer, BackgroundFilterData.Label value_) throws IOException {
        // A null label is never written; nullSafe() wraps the adapter so it emits JSON null
        // instead.
        if (value_ == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("name");
        this.nameAdapter.toJson(writer, value_.getName());
        writer.name("color");
        this.colorAdapter.toJson(writer, value_.getColor());
        writer.endObject();
    }

    @Override
    public BackgroundFilterData.Label fromJson(JsonReader reader) throws IOException {
        try {
            int constructorMask = -1;
            reader.beginObject();
            String color = null;
            String name = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unlisted names are skipped along with their values. No default case is
                    // needed because selectName returns only -1, 0 or 1 here.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        name = (String) this.nameAdapter.fromJson(reader);
                        if (name == null)
                            throw Util.unexpectedNull("name", "name", reader);
                        break;
                    case 1:
                        color = (String) this.colorAdapter.fromJson(reader);
                        // -3 is ~2, which clears bit 1, color's position in the constructor
                        // arguments. There is no null check, so an explicit null still counts as
                        // present.
                        constructorMask = constructorMask & -3;
                        break;
                }
            }
            reader.endObject();
            // Example: {"name":"a","color":"b"} ends with mask -3 and takes the direct
            // constructor. {"name":"a"} leaves the mask at -1, so the defaulting path runs with
            // color null and its bit set.
            if (constructorMask == -3) {
                // The defaulted color was present, so the primary constructor is used
                if (name == null)
                    throw Util.missingProperty("name", "name", reader);
                return new BackgroundFilterData.Label(name, color);
            } else {
                Constructor constructor = this.constructorRef;

                if (constructor == null) {
                    // Signature: name, color, the int mask, then the marker type, which receives
                    // the trailing null below.
                    constructor = BackgroundFilterData.Label.class.getDeclaredConstructor(String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                }
                if (name == null)
                    throw Util.missingProperty("name", "name", reader);

                Object[] args = new Object[]{name, color, constructorMask, null};
                return (BackgroundFilterData.Label) constructor.newInstance(args);
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public String toString() {
        // 48 is exactly the length of the appended string.
        StringBuilder sb = new StringBuilder(48);
        sb.append("GeneratedJsonAdapter(BackgroundFilterData.Label)");
        return sb.toString();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast performs no check, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
