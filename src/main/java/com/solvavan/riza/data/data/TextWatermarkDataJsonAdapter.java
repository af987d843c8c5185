/*
 * Converts TextWatermarkData to and from JSON objects through Moshi, using long, String and int
 * delegate adapters that the constructor obtains once. fromJson matches each key against the
 * options table, reads the value with the matching delegate and rejects explicit nulls. It then
 * builds the object with the plain constructor when id was present, or with a cached reflective
 * constructor that takes a default mask when it was not. Finally it copies the eleven field0 to
 * fieldA values onto the object through setters. writeData emits all eighteen keys in a fixed
 * order, and any exception raised while reading leaves through rethrow unchanged.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class TextWatermarkDataJsonAdapter extends JsonAdapter {
    /**
     * Index i in this list is the value selectName returns for that key, and fromJson's case i
     * handles it, so reordering or inserting names here means renumbering those cases in step;
     * keys not listed yield -1 and are skipped.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id",
        "watermarkId", "preview", "url", "isUnlock", "isVideoAd",
        "repGyo", "field0", "field1", "field2", "field3", "field4",
        "field5", "field6", "field7", "field8", "field9", "fieldA"
    );

    /**
     * Shared by id and watermarkId, both read and written as primitive long.
     */
    public final JsonAdapter longAdapter;

    /**
     * Serves preview, url, repGyo and all eleven field0 to fieldA keys.
     */
    public final JsonAdapter stringAdapter;

    /**
     * Serves isUnlock and isVideoAd as primitive int.
     */
    public final JsonAdapter intAdapter;

    /**
     * Reflective constructor taking the seven core values plus an int mask and a marker parameter;
     * fromJson looks it up on first need and stores it here, and volatile makes a stored value
     * visible to other threads, so concurrent first calls at worst each repeat the lookup and
     * store an equivalent object.
     */
    public volatile Constructor constructor;

    public TextWatermarkDataJsonAdapter(Moshi moshi) {
        Set set = SetsKt.emptySet();
        this.longAdapter = moshi.adapter(Long.TYPE, set, "id");
        set = SetsKt.emptySet();
        this.stringAdapter = moshi.adapter(String.class, set, "preview");
        set = SetsKt.emptySet();
        this.intAdapter = moshi.adapter(Integer.TYPE, set, "isUnlock");
    }

    @Override
    public void toJson(JsonWriter writer, Object value)
        throws IOException {
        // Casts the untyped value and delegates; a value of another type fails here with
        // ClassCastException before anything is written.
        TextWatermarkDataJsonAdapter.this.writeData(writer, (TextWatermarkData) value);
    }

    @Override
    public TextWatermarkData fromJson(JsonReader reader) throws IOException {
        // Every Throwable raised inside, including JsonDataException from the null and missing
        // checks and the exceptions of the reflective lookup and call, is passed to rethrow and
        // leaves unchanged.
        try {
            // id starts at 0 so a Long is always on hand to pass on; whether that 0 or the
            // constructor's own default ends up in the object is decided by the mask below.
            Long id = 0L;
            reader.beginObject();
            Long watermarkId = null;
            String preview = null;
            String url = null;
            Integer isUnlock = null;
            Integer isVideoAd = null;
            String repGyo = null;
            String field0 = null;
            String field1 = null;
            String field2 = null;
            String field3 = null;
            String field4 = null;
            String field5 = null;
            String field6 = null;
            String field7 = null;
            String field8 = null;
            String field9 = null;
            String fieldA = null;
            // A cleared bit marks a property with a default value that was read
            int mask = -1;

            // A repeated key overwrites the earlier value, so the last occurrence wins.
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        // selectName does not consume an unmatched name, so both the name and its
                        // value must be skipped to leave the reader on the next entry.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) longAdapter.fromJson(reader);
                        if (id == null) {
                            // An explicit JSON null for a non-null property fails at once, naming
                            // the property and the reader's path.
                            throw Util.unexpectedNull("id", "id", reader);
                        }

                        // Clears bit 0 (-2 is all ones except the lowest bit); id is the only
                        // property with a default, so after the loop the mask is either -1 (id
                        // absent) or -2 (id present).
                        mask = mask & -2;
                        break;
                    case 1:
                        watermarkId = (Long) TextWatermarkDataJsonAdapter.this.longAdapter.fromJson(reader);
                        if (watermarkId == null) {
                            throw Util.unexpectedNull("watermarkId", "watermarkId", reader);
                        }
                        break;
                    case 2:
                        preview = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        break;
                    case 3:
                        url = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;
                    case 4:
                        isUnlock = (Integer) TextWatermarkDataJsonAdapter.this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                    case 5:
                        isVideoAd = (Integer) TextWatermarkDataJsonAdapter.this.intAdapter.fromJson(reader);
                        if (isVideoAd == null) {
                            throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
                        }
                        break;
                    case 6:
                        repGyo = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 7:
                        field0 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field0 == null) {
                            throw Util.unexpectedNull("field0", "field0", reader);
                        }
                        break;
                    case 8:
                        field1 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field1 == null) {
                            throw Util.unexpectedNull("field1", "field1", reader);
                        }
                        break;
                    case 9:
                        field2 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field2 == null) {
                            throw Util.unexpectedNull("field2", "field2", reader);
                        }
                        break;
                    case 10:
                        field3 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field3 == null) {
                            throw Util.unexpectedNull("field3", "field3", reader);
                        }
                        break;
                    case 11:
                        field4 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field4 == null) {
                            throw Util.unexpectedNull("field4", "field4", reader);
                        }
                        break;
                    case 12:
                        field5 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field5 == null) {
                            throw Util.unexpectedNull("field5", "field5", reader);
                        }
                        break;
                    case 13:
                        field6 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field6 == null) {
                            throw Util.unexpectedNull("field6", "field6", reader);
                        }
                        break;
                    case 14:
                        field7 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field7 == null) {
                            throw Util.unexpectedNull("field7", "field7", reader);
                        }
                        break;
                    case 15:
                        field8 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field8 == null) {
                            throw Util.unexpectedNull("field8", "field8", reader);
                        }
                        break;
                    case 16:
                        field9 = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (field9 == null) {
                            throw Util.unexpectedNull("field9", "field9", reader);
                        }
                        break;
                    case 17:
                        fieldA = (String) TextWatermarkDataJsonAdapter.this.stringAdapter.fromJson(reader);
                        if (fieldA == null) {
                            throw Util.unexpectedNull("fieldA", "fieldA", reader);
                        }
                        break;
                }
            }

            reader.endObject();
            TextWatermarkData data;
            // Example: an object with "id":5 and the six other required keys sets the mask to -2
            // and takes this branch; the same object without "id" leaves the mask at -1 and goes
            // to the reflective path.
            if (mask == -2) {
                // Required properties without defaults are checked in declaration order, so when
                // several are absent only the first is reported.
                if (watermarkId == null) {
                    throw Util.missingProperty("watermarkId", "watermarkId", reader);
                } else if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                } else if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                } else if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                } else if (isVideoAd == null) {
                    throw Util.missingProperty("isVideoAd", "isVideoAd", reader);
                } else if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                data = new TextWatermarkData(id, watermarkId, preview, url, isUnlock, isVideoAd, repGyo);
            } else {
                // Synthetic constructor that applies the defaults still flagged in the mask
                Constructor constructor = this.constructor;
                // The type list must mirror the target's seven constructor parameter types
                // followed by the int mask and the marker class; a mismatch raises
                // NoSuchMethodException, which rethrow passes on.
                if (constructor == null) {
                    Class longType = Long.TYPE;
                    Class[] parameterTypes = new Class[]{longType, longType, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
                    constructor = TextWatermarkData.class.getDeclaredConstructor(parameterTypes);
                    this.constructor = constructor;
                }

                if (watermarkId == null) {
                    throw Util.missingProperty("watermarkId", "watermarkId", reader);
                } else if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                } else if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                } else if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                } else if (isVideoAd == null) {
                    throw Util.missingProperty("isVideoAd", "isVideoAd", reader);
                } else if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                // Mask bit 0 still set makes the constructor substitute its own default for id
                // instead of the 0 passed in, and the trailing null fills the marker parameter.
                data = (TextWatermarkData) constructor.newInstance(id, watermarkId, preview, url, isUnlock, isVideoAd, repGyo, mask, null);
            }

            // The field keys are not constructor parameters, and since explicit nulls already
            // failed in the loop, null here means the key was absent; the object's current value
            // is then written back, so only keys present in the JSON change the extra texts. The
            // keys map off by one: field0 goes to ExtraText1, on through fieldA to ExtraText11.
            data.setExtraText1(field0 == null ? data.getExtraText1() : field0);
            data.setExtraText2(field1 == null ? data.getExtraText2() : field1);
            data.setExtraText3(field2 == null ? data.getExtraText3() : field2);
            data.setExtraText4(field3 == null ? data.getExtraText4() : field3);
            data.setExtraText5(field4 == null ? data.getExtraText5() : field4);
            data.setExtraText6(field5 == null ? data.getExtraText6() : field5);
            data.setExtraText7(field6 == null ? data.getExtraText7() : field6);
            data.setExtraText8(field7 == null ? data.getExtraText8() : field7);
            data.setExtraText9(field8 == null ? data.getExtraText9() : field8);
            data.setExtraText10(field9 == null ? data.getExtraText10() : field9);
            data.setExtraText11(fieldA == null ? data.getExtraText11() : fieldA);
            return data;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes all eighteen keys in options order, so output read back by fromJson lands each value
     * in the same case and the same property.
     */
    public void writeData(JsonWriter writer, final TextWatermarkData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            TextWatermarkDataJsonAdapter.this.longAdapter.toJson(writer, value.getId());
            writer.name("watermarkId");
            TextWatermarkDataJsonAdapter.this.longAdapter.toJson(writer, value.getWatermarkId());
            writer.name("preview");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getPreview());
            writer.name("url");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getUrl());
            writer.name("isUnlock");
            TextWatermarkDataJsonAdapter.this.intAdapter.toJson(writer, value.isUnlock());
            writer.name("isVideoAd");
            TextWatermarkDataJsonAdapter.this.intAdapter.toJson(writer, value.isVideoAd());
            writer.name("repGyo");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getRepGyo());
            writer.name("field0");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText1());
            writer.name("field1");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText2());
            writer.name("field2");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText3());
            writer.name("field3");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText4());
            writer.name("field4");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText5());
            writer.name("field5");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText6());
            writer.name("field6");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText7());
            writer.name("field7");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText8());
            writer.name("field8");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText9());
            writer.name("field9");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText10());
            writer.name("fieldA");
            TextWatermarkDataJsonAdapter.this.stringAdapter.toJson(writer, value.getExtraText11());
            writer.endObject();
        } else {
            // A null top-level value is not written; the branch hands NullChecker a message
            // pointing callers to nullSafe().
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // Only a label for logging and debugging; it plays no part in reading or writing.
        return new StringBuilder(39).append("GeneratedJsonAdapter(TextWatermarkData)").toString();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is;
        // the declared RuntimeException return only lets callers write throw rethrow(...) as a
        // statement the compiler sees as ending the method.
        throw (T) thrown;
    }
}
