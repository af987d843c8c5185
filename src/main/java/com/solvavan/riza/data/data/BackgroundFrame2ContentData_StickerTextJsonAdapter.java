/*
 * Maps BackgroundFrame2ContentData.StickerText to and from a JSON object with coordinate, index,
 * defaultText, textStyleId and textStyleUrl. coordinate and index are required and non-null; the
 * other three are defaulted, and defaultText and textStyleUrl also accept null. fromJson records
 * in a mask which defaulted keys appeared and picks the five-argument constructor when all did.
 * Otherwise it calls a reflective constructor that takes the mask, looked up once and cached in a
 * volatile field. toJson writes all five keys in the order of options.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundFrame2ContentData_StickerTextJsonAdapter extends JsonAdapter {

    /**
     * Positions decide the branch taken below; defaultText, textStyleId and textStyleUrl own mask
     * bits 2, 3 and 4.
     */
    public final JsonReader.Options options = JsonReader.Options.of("coordinate", "index", "defaultText", "textStyleId", "textStyleUrl");
    public final JsonAdapter<List<Float>> coordinateAdapter;
    public final JsonAdapter<Integer> indexAdapter;
    /**
     * A single String adapter serves both defaultText and textStyleUrl.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Long> longAdapter;
    /**
     * Cached after the first reflective lookup; volatile so a reference stored by one thread is
     * visible to others.
     */
    public volatile Constructor<BackgroundFrame2ContentData.StickerText> constructor;

    public BackgroundFrame2ContentData_StickerTextJsonAdapter(Moshi moshi) {
        this.coordinateAdapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), SetsKt.emptySet(), "coordinate");
        this.indexAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "index");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "defaultText");
        this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "textStyleId");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BackgroundFrame2ContentData.StickerText)";
    }

    @Override
    public BackgroundFrame2ContentData.StickerText fromJson(JsonReader jsonReader) throws IOException {
        try {
            // textStyleId starts at 0L so it is never null when unboxed or placed in the argument
            // array.
            Long textStyleId = 0L;
            jsonReader.beginObject();
            List<Float> coordinate = null;
            Integer index = null;
            String defaultText = null;
            String textStyleUrl = null;
            // Cleared bits mark defaulted properties that were present in the JSON.
            int mask = -1;
            while (jsonReader.hasNext()) {
                int selected = jsonReader.selectName(this.options);
                if (selected != -1) {
                    if (selected != 0) {
                        if (selected != 1) {
                            if (selected != 2) {
                                if (selected != 3) {
                                    if (selected == 4) {
                                        // No null check: textStyleUrl accepts explicit null, and
                                        // reading it still clears bit 4 with ~0x10.
                                        textStyleUrl = (String) this.stringAdapter.fromJson(jsonReader);
                                        mask &= ~0x10;
                                    }
                                } else {
                                    textStyleId = (Long) this.longAdapter.fromJson(jsonReader);
                                    if (textStyleId == null) {
                                        throw Util.unexpectedNull("textStyleId", "textStyleId", jsonReader);
                                    }
                                    // ~8 clears bit 3, the options position of textStyleId.
                                    mask &= ~8;
                                }
                            } else {
                                defaultText = (String) this.stringAdapter.fromJson(jsonReader);
                                // -5 clears bit 2 for defaultText; an explicit null still marks
                                // the key as present.
                                mask &= -5;
                            }
                        } else {
                            index = (Integer) this.indexAdapter.fromJson(jsonReader);
                            if (index == null) {
                                throw Util.unexpectedNull("index", "index", jsonReader);
                            }
                        }
                    } else {
                        coordinate = this.coordinateAdapter.fromJson(jsonReader);
                        if (coordinate == null) {
                            throw Util.unexpectedNull("coordinate", "coordinate", jsonReader);
                        }
                    }
                } else {
                    // Unknown keys are skipped as a name and value pair, since selectName does not
                    // consume an unmatched name.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }

            jsonReader.endObject();
            // -29 is ~(4|8|16). Example: an object with only coordinate, index and defaultText
            // gives mask -1 & ~4 = -5, which is not -29, so the reflective path runs.
            if (mask == -29) {
                if (coordinate == null) {
                    throw Util.missingProperty("coordinate", "coordinate", jsonReader);
                } else if (index != null) {
                    int intValue = index.intValue();
                    // Unboxing is safe because textStyleId is either the initial 0L or a value
                    // that passed the null check.
                    long longValue = textStyleId.longValue();
                    return new BackgroundFrame2ContentData.StickerText(coordinate, intValue, defaultText, longValue, textStyleUrl);
                } else {
                    throw Util.missingProperty("index", "index", jsonReader);
                }
            } else {
                // Some defaulted properties were absent: use the synthetic defaults constructor.
                Constructor<BackgroundFrame2ContentData.StickerText> constructor2 = this.constructor;
                if (constructor2 == null) {
                    Class longType = long.class;
                    // Parameters are the five property types, then the int mask and the marker
                    // class that pick the defaults constructor.
                    constructor2 = BackgroundFrame2ContentData.StickerText.class.getDeclaredConstructor(new Class[]{List.class, int.class, String.class, longType, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructor = constructor2;
                }
                if (coordinate == null) {
                    throw Util.missingProperty("coordinate", "coordinate", jsonReader);
                } else if (index != null) {
                    Object[] objArr = new Object[7];
                    objArr[0] = coordinate;
                    objArr[1] = index;
                    objArr[2] = defaultText;
                    objArr[3] = textStyleId;
                    objArr[4] = textStyleUrl;
                    // The mask tells the constructor which of defaultText, textStyleId and
                    // textStyleUrl to replace with its own defaults; slot 6 is the null marker
                    // argument.
                    objArr[5] = Integer.valueOf(mask);
                    objArr[6] = null;
                    return constructor2.newInstance(objArr);
                } else {
                    throw Util.missingProperty("index", "index", jsonReader);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including reflection errors, is rethrown as the same Throwable.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter _writer, Object _value) throws IOException {
        writeStickerText(_writer, (BackgroundFrame2ContentData.StickerText) _value);
    }

    /**
     * Writes all five keys, so null defaultText or textStyleUrl values are passed to stringAdapter
     * to be written.
     */
    public void writeStickerText(JsonWriter _writer, BackgroundFrame2ContentData.StickerText value) throws IOException {
        if (value == null) {
            // A null value is passed to NullChecker with a hint to use nullSafe(), and nothing is
            // written.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        _writer.beginObject();
        _writer.name("coordinate");
        this.coordinateAdapter.toJson(_writer, value.getCoordinate());
        _writer.name("index");
        this.indexAdapter.toJson(_writer, value.getIndex());
        _writer.name("defaultText");
        this.stringAdapter.toJson(_writer, value.getDefaultText());
        _writer.name("textStyleId");
        this.longAdapter.toJson(_writer, value.getTextStyleId());
        _writer.name("textStyleUrl");
        this.stringAdapter.toJson(_writer, value.getTextStyleUrl());
        _writer.endObject();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
