/*
 * Converts BackgroundFrame2ContentData.StickerImage to and from a JSON object with the keys name,
 * index and blendMode, using one Moshi delegate adapter per property, each resolved once in the
 * constructor. fromJson reads the object key by key and records in an int mask whether the one
 * defaulted property, blendMode, was seen. It then builds the instance with the public
 * constructor, or with a reflective constructor that takes the mask and is cached in a volatile
 * field. toJson writes all three keys in the same order, and any failure in fromJson is rethrown
 * unchanged through sneakyThrow.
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

public final class BackgroundFrame2ContentData_StickerImageJsonAdapter extends JsonAdapter {

    /**
     * Key order fixes the indexes that selectName returns: 0 is name, 1 is index, 2 is blendMode,
     * and -1 is a key not in the list.
     */
    public final JsonReader.Options options = JsonReader.Options.of("name", "index", "blendMode");
    public final JsonAdapter<String> nameAdapter;
    public final JsonAdapter<Integer> indexAdapter;
    public final JsonAdapter<String> blendModeAdapter;
    /**
     * Looked up on the first read that lacks blendMode and reused afterwards; volatile so a
     * reference stored by one thread is seen by others, and two racing threads only repeat the
     * lookup.
     */
    public volatile Constructor<BackgroundFrame2ContentData.StickerImage> constructor;

    public BackgroundFrame2ContentData_StickerImageJsonAdapter(Moshi moshi) {
        this.nameAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        this.indexAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "index");
        this.blendModeAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "blendMode");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BackgroundFrame2ContentData.StickerImage)";
    }

    @Override
    public BackgroundFrame2ContentData.StickerImage fromJson(JsonReader jsonReader) throws IOException {
        try {
            jsonReader.beginObject();
            String name = null;
            Integer index = null;
            String blendMode = null;
            // Cleared bits mark defaulted properties that were present in the JSON.
            int mask = -1;
            while (jsonReader.hasNext()) {
                int selected = jsonReader.selectName(this.options);
                if (selected != -1) {
                    if (selected != 0) {
                        if (selected != 1) {
                            if (selected == 2) {
                                // No null check here, so an explicit JSON null is kept as null and
                                // still counts as present.
                                blendMode = (String) this.blendModeAdapter.fromJson(jsonReader);
                                // -5 is ~4, which clears bit 2, the options position of blendMode;
                                // name and index get no bit because they are required and checked
                                // after the loop.
                                mask &= -5;
                            }
                        } else {
                            index = (Integer) this.indexAdapter.fromJson(jsonReader);
                            // An explicit null for a required key fails at once via
                            // unexpectedNull, while a missing key is reported only after
                            // endObject.
                            if (index == null) {
                                throw Util.unexpectedNull("index", "index", jsonReader);
                            }
                        }
                    } else {
                        name = (String) this.nameAdapter.fromJson(jsonReader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", jsonReader);
                        }
                    }
                } else {
                    // selectName leaves an unmatched name unconsumed, so both name and value must
                    // be skipped; unknown keys are ignored.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Example: {"name":"a","index":1,"blendMode":"x"} leaves mask at -5, so every value is
            // known and the plain constructor is used; without blendMode the mask stays -1 and the
            // reflective path below runs.
            if (mask == -5) {
                if (name == null) {
                    throw Util.missingProperty("name", "name", jsonReader);
                }
                if (index != null) {
                    return new BackgroundFrame2ContentData.StickerImage(name, index, blendMode);
                }
                throw Util.missingProperty("index", "index", jsonReader);
            }
            // Some defaulted properties were absent: use the synthetic defaults constructor.
            Constructor<BackgroundFrame2ContentData.StickerImage> constructor = this.constructor;
            if (constructor == null) {
                // The three property types, then the int mask and the marker class, select the
                // defaults constructor; this lookup happens before the required checks, so it runs
                // even for input that then fails.
                constructor = BackgroundFrame2ContentData.StickerImage.class.getDeclaredConstructor(new Class[]{String.class, int.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructor = constructor;
            }
            if (name == null) {
                throw Util.missingProperty("name", "name", jsonReader);
            } else if (index != null) {
                // The mask tells the constructor which arguments to replace with their defaults,
                // so the null blendMode here is not taken as the value; the trailing null fills
                // the marker slot.
                return constructor.newInstance(new Object[]{name, index, blendMode, Integer.valueOf(mask), null});
            } else {
                throw Util.missingProperty("index", "index", jsonReader);
            }
        } catch (Throwable thrown) {
            // Reflection errors from getDeclaredConstructor or newInstance and read errors all
            // leave as the same Throwable, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter _writer, Object _value) throws IOException {
        writeStickerImage(_writer, (BackgroundFrame2ContentData.StickerImage) _value);
    }

    public void writeStickerImage(JsonWriter _writer, BackgroundFrame2ContentData.StickerImage value) throws IOException {
        // A null value is handed to NullChecker with a message pointing to nullSafe(), and nothing
        // is written.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        _writer.beginObject();
        _writer.name("name");
        this.nameAdapter.toJson(_writer, value.getName());
        _writer.name("index");
        this.indexAdapter.toJson(_writer, value.getIndex());
        _writer.name("blendMode");
        this.blendModeAdapter.toJson(_writer, value.getBlendMode());
        _writer.endObject();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
