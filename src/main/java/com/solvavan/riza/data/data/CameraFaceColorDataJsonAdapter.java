/*
 * Converts CameraFaceColorData to and from a JSON object with eight named properties. It uses a
 * long adapter for id and skinColorId, a String adapter for the four strings and an int adapter
 * for the two int flags, and toJson writes all of them in options order. fromJson accepts keys in
 * any order and requires every property except id. When id was read it calls the public
 * constructor; otherwise it builds the object reflectively through a constructor that takes a
 * default mask and a marker, looked up once and cached. Failures inside fromJson leave through
 * rethrow unchanged.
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

public final class CameraFaceColorDataJsonAdapter extends JsonAdapter<CameraFaceColorData> {
    /**
     * The selectName indices follow this order: 0 is id, 1 is skinColorId, and so on up to 7 for
     * isUnlock.
     */
    public final JsonReader.Options options;
    /**
     * Shared by id and skinColorId.
     */
    public final JsonAdapter<Long> longAdapter;
    /**
     * Raw-typed, so fromJson casts its results; handles name, preview, url and repGyo.
     */
    public final JsonAdapter stringAdapter;
    /**
     * Shared by productType and isUnlock.
     */
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Resolved lazily on the first read that has no id. It is volatile so other threads see the
     * published reference, and a race only repeats the lookup.
     */
    public volatile Constructor cachedConstructor;

    public CameraFaceColorDataJsonAdapter(Moshi jsonParser) {
        Set emptySet = SetsKt.emptySet();
        JsonAdapter<Long> adapter = jsonParser.adapter(Long.TYPE, emptySet, "id");
        this.longAdapter = adapter;
        JsonReader.Options options = JsonReader.Options.of("id", "skinColorId", "name", "preview", "url", "repGyo", "productType", "isUnlock");
        this.options = options;
        Set emptySet2 = SetsKt.emptySet();
        JsonAdapter adapter2 = jsonParser.adapter(String.class, emptySet2, "name");
        this.stringAdapter = adapter2;
        Set emptySet3 = SetsKt.emptySet();
        JsonAdapter<Integer> adapter3 = jsonParser.adapter(Integer.TYPE, emptySet3, "productType");
        this.intAdapter = adapter3;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, CameraFaceColorData cameraFaceColorData) throws IOException {
        CameraFaceColorData cameraFaceColorData2 = cameraFaceColorData;
        // Null input goes to NullChecker.throwNullPointer with a message pointing at nullSafe();
        // the return keeps the writer untouched afterwards.
        if (cameraFaceColorData2 == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Both longs go through the same adapter, and the write order matches the options table.
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(cameraFaceColorData2.getId()));
        jsonWriter.name("skinColorId");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(cameraFaceColorData2.getSkinColorId()));
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, cameraFaceColorData2.getName());
        jsonWriter.name("preview");
        this.stringAdapter.toJson(jsonWriter, cameraFaceColorData2.getPreview());
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, cameraFaceColorData2.getUrl());
        jsonWriter.name("repGyo");
        this.stringAdapter.toJson(jsonWriter, cameraFaceColorData2.getRepGyo());
        jsonWriter.name("productType");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(cameraFaceColorData2.getProductType()));
        jsonWriter.name("isUnlock");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(cameraFaceColorData2.isUnlock()));
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(CameraFaceColorData)";
    }

    @Override
    public CameraFaceColorData fromJson(JsonReader jsonReader) throws IOException {
        try {
            jsonReader.beginObject();
            // Mask of properties that still take their default, with every bit set at the start;
            // reading id clears bit 0, which gives -2 (binary ...11111110).
            int i2 = -1;
            Long l = null;
            String str = null;
            // id is held unboxed with 0 as a placeholder, so an absent id needs no null check; the
            // 0 only ever reaches the defaults constructor.
            long l2 = 0;
            Integer num2 = null;
            Integer num = null;
            String str2 = null;
            String str3 = null;
            String str4 = null;
            // Loops until the object has no more names, then the else branch validates and
            // returns, so every exit from the loop is a return or a throw.
            while (true) {
                if (jsonReader.hasNext()) {
                    switch (jsonReader.selectName(this.options)) {
                        case -1:
                            jsonReader.skipName();
                            jsonReader.skipValue();
                            break;
                        case 0:
                            Long l3 = (Long) this.longAdapter.fromJson(jsonReader);
                            if (l3 == null) {
                                throw Util.unexpectedNull("id", "id", jsonReader);
                            }
                            l2 = l3.longValue();
                            // Assigned rather than masked, since id is the only property with a
                            // default; a repeated id key keeps the mask at -2 and keeps the last
                            // value.
                            i2 = -2;
                            break;
                        case 1:
                            Long l4 = this.longAdapter.fromJson(jsonReader);
                            if (l4 == null) {
                                throw Util.unexpectedNull("skinColorId", "skinColorId", jsonReader);
                            }
                            // Held boxed so that null can keep meaning absent until the checks
                            // after the loop.
                            l = Long.valueOf(l4.longValue());
                            break;
                        case 2:
                            str = (String) this.stringAdapter.fromJson(jsonReader);
                            if (str == null) {
                                throw Util.unexpectedNull("name", "name", jsonReader);
                            }
                            break;
                        case 3:
                            str2 = (String) this.stringAdapter.fromJson(jsonReader);
                            if (str2 == null) {
                                throw Util.unexpectedNull("preview", "preview", jsonReader);
                            }
                            break;
                        case 4:
                            str3 = (String) this.stringAdapter.fromJson(jsonReader);
                            if (str3 == null) {
                                throw Util.unexpectedNull("url", "url", jsonReader);
                            }
                            break;
                        case 5:
                            str4 = (String) this.stringAdapter.fromJson(jsonReader);
                            if (str4 == null) {
                                throw Util.unexpectedNull("repGyo", "repGyo", jsonReader);
                            }
                            break;
                        case 6:
                            num = this.intAdapter.fromJson(jsonReader);
                            if (num == null) {
                                throw Util.unexpectedNull("productType", "productType", jsonReader);
                            }
                            break;
                        case 7:
                            num2 = this.intAdapter.fromJson(jsonReader);
                            if (num2 == null) {
                                throw Util.unexpectedNull("isUnlock", "isUnlock", jsonReader);
                            }
                            break;
                    }
                } else {
                    jsonReader.endObject();
                    // -2 means id was present, so the public constructor is used with all values
                    // unboxed. The checks below still reject any other missing key, in options
                    // order.
                    if (i2 == -2) {
                        long j = l2;
                        if (l == null) {
                            throw Util.missingProperty("skinColorId", "skinColorId", jsonReader);
                        }
                        long longValue = l.longValue();
                        if (str == null) {
                            throw Util.missingProperty("name", "name", jsonReader);
                        }
                        if (str2 == null) {
                            throw Util.missingProperty("preview", "preview", jsonReader);
                        }
                        if (str3 == null) {
                            throw Util.missingProperty("url", "url", jsonReader);
                        }
                        if (str4 == null) {
                            throw Util.missingProperty("repGyo", "repGyo", jsonReader);
                        }
                        if (num == null) {
                            throw Util.missingProperty("productType", "productType", jsonReader);
                        }
                        int intValue = num.intValue();
                        if (num2 == null) {
                            throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
                        }
                        return new CameraFaceColorData(j, longValue, str, str2, str3, str4, intValue, num2.intValue());
                    }
                    // The id was absent: go through the synthetic defaults constructor
                    Constructor constructor = this.cachedConstructor;
                    // Parameter list: two longs, four Strings, the two ints, the int mask and the
                    // marker type, which matches the ten-element argument array below.
                    if (constructor == null) {
                        Class cls = Long.TYPE;
                        Class<String> cls2 = String.class;
                        Class<Integer> cls3 = Integer.TYPE;
                        Class<Integer> cls4 = cls3;
                        constructor = CameraFaceColorData.class.getDeclaredConstructor(cls, cls, cls2, cls2, cls2, cls2, cls4, cls4, cls3, Util.DEFAULT_CONSTRUCTOR_MARKER);
                        this.cachedConstructor = constructor;
                    }
                    // Every property other than id is still required on this path.
                    if (l == null) {
                        throw Util.missingProperty("skinColorId", "skinColorId", jsonReader);
                    }
                    if (str == null) {
                        throw Util.missingProperty("name", "name", jsonReader);
                    }
                    if (str2 == null) {
                        throw Util.missingProperty("preview", "preview", jsonReader);
                    }
                    if (str3 == null) {
                        throw Util.missingProperty("url", "url", jsonReader);
                    }
                    if (str4 == null) {
                        throw Util.missingProperty("repGyo", "repGyo", jsonReader);
                    }
                    if (num == null) {
                        throw Util.missingProperty("productType", "productType", jsonReader);
                    }
                    if (num2 == null) {
                        throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
                    }
                    Object[] objArr = new Object[10];
                    // Slot 0 holds the 0 placeholder. The mask is still -1, so bit 0 stays set,
                    // and under the Kotlin defaults-constructor convention that asks for the
                    // declared id default instead.
                    objArr[0] = Long.valueOf(l2);
                    objArr[1] = l;
                    objArr[2] = str;
                    objArr[3] = str2;
                    objArr[4] = str3;
                    objArr[5] = str4;
                    objArr[6] = num;
                    objArr[7] = num2;
                    objArr[8] = Integer.valueOf(i2);
                    // The marker slot takes null; only its type selected the constructor.
                    objArr[9] = null;
                    // Reflective failures here, like NoSuchMethodException from the lookup above,
                    // reach the catch and are rethrown as they are.
                    Object newInstance = constructor.newInstance(objArr);
                    return (CameraFaceColorData) newInstance;
                }
            }
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions such as IOException or the reflective ones pass
            // without being wrapped, so callers see the original failure.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original object; the RuntimeException return type only lets
        // throw rethrow(...) compile as an unconditional exit.
        throw (T) thrown;
    }
}
