/*
 * Converts BrushMosaicData to and from a JSON object with seven named properties, using one long
 * adapter, one int adapter and one String adapter obtained from the Moshi instance at
 * construction. toJson writes every property in the same order as the options table. fromJson
 * reads keys in any order, skips unknown ones, and requires every property except brushType. When
 * brushType is present it calls the public constructor; when brushType is absent it builds the
 * object reflectively through a constructor that takes a default mask and a marker, which it looks
 * up once and caches in a volatile field. Every failure inside fromJson leaves through rethrow
 * unchanged.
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

public final class BrushMosaicDataJsonAdapter extends JsonAdapter<BrushMosaicData> {
    /**
     * Reads and writes pixelBrushId as a primitive long.
     */
    public final JsonAdapter<Long> pixelBrushIdAdapter;
    /**
     * The order of this name table fixes the indices selectName returns, from 0 for pixelBrushId
     * up to 6 for isVideoAd, so reordering it means renumbering the switch cases in fromJson.
     */
    public final JsonReader.Options options;
    /**
     * Shared by brushType, isUnlock and isVideoAd.
     */
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Raw-typed, so fromJson casts its results to String; shared by preview, url and repGyo.
     */
    public final JsonAdapter stringAdapter;
    /**
     * Filled lazily by the first fromJson that needs the defaults path. It is volatile so other
     * threads see the published reference, and a race at most repeats the reflective lookup.
     */
    public volatile Constructor cachedConstructor;

    /**
     * Each adapter is requested with an empty qualifier set, so plain unannotated long, int and
     * String adapters are used.
     */
    public BrushMosaicDataJsonAdapter(Moshi jsonParser) {
        Set emptySet = SetsKt.emptySet();
        JsonAdapter<Long> adapter = jsonParser.adapter(Long.TYPE, emptySet, "pixelBrushId");
        this.pixelBrushIdAdapter = adapter;
        JsonReader.Options options = JsonReader.Options.of("pixelBrushId", "brushType", "preview", "url", "repGyo", "isUnlock", "isVideoAd");
        this.options = options;
        Set emptySet2 = SetsKt.emptySet();
        JsonAdapter<Integer> adapter2 = jsonParser.adapter(Integer.TYPE, emptySet2, "brushType");
        this.intAdapter = adapter2;
        Set emptySet3 = SetsKt.emptySet();
        JsonAdapter adapter3 = jsonParser.adapter(String.class, emptySet3, "preview");
        this.stringAdapter = adapter3;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, BrushMosaicData brushMosaicData) throws IOException {
        BrushMosaicData brushMosaicData2 = brushMosaicData;
        // A null value is not written as JSON null; it goes to NullChecker.throwNullPointer with a
        // message pointing at nullSafe(), and the return keeps the writer untouched after that
        // call.
        if (brushMosaicData2 == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Properties are written in the same order as the options table, each name immediately
        // followed by its value, with the int flags boxed for the shared int adapter.
        jsonWriter.beginObject();
        jsonWriter.name("pixelBrushId");
        this.pixelBrushIdAdapter.toJson(jsonWriter, Long.valueOf(brushMosaicData2.getPixelBrushId()));
        jsonWriter.name("brushType");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(brushMosaicData2.getBrushType()));
        jsonWriter.name("preview");
        this.stringAdapter.toJson(jsonWriter, brushMosaicData2.getPreview());
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, brushMosaicData2.getUrl());
        jsonWriter.name("repGyo");
        this.stringAdapter.toJson(jsonWriter, brushMosaicData2.getRepGyo());
        jsonWriter.name("isUnlock");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(brushMosaicData2.isUnlock()));
        jsonWriter.name("isVideoAd");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(brushMosaicData2.isVideoAd()));
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BrushMosaicData)";
    }

    @Override
    public BrushMosaicData fromJson(JsonReader jsonReader) throws IOException {
        try {
            jsonReader.beginObject();
            // Bit mask of properties that still take their default, starting with every bit set;
            // reading brushType clears bit 1, which gives -3 (binary ...11111101).
            int i2 = -1;
            Long l = null;
            // Starts at 0 rather than null so a missing brushType needs no null check; this
            // placeholder only ever reaches the defaults constructor.
            Integer num = 0;
            String str = null;
            String str2 = null;
            String str3 = null;
            Integer num2 = null;
            Integer num3 = null;
            while (jsonReader.hasNext()) {
                // selectName returns the index of a known name from options, or -1 for any other
                // name. For -1 the name and its whole value are skipped, so nested objects or
                // arrays are passed over.
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        l = this.pixelBrushIdAdapter.fromJson(jsonReader);
                        if (l == null) {
                            // An explicit JSON null for a non-null property is rejected at once,
                            // before any later keys are read.
                            throw Util.unexpectedNull("pixelBrushId", "pixelBrushId", jsonReader);
                        }
                        break;
                    case 1:
                        num = this.intAdapter.fromJson(jsonReader);
                        if (num == null) {
                            throw Util.unexpectedNull("brushType", "brushType", jsonReader);
                        }
                        // Assigned rather than masked, since brushType is the only property here
                        // with a default; a repeated brushType key just overwrites num and leaves
                        // the mask at -3.
                        i2 = -3;
                        break;
                    case 2:
                        str = (String) this.stringAdapter.fromJson(jsonReader);
                        if (str == null) {
                            throw Util.unexpectedNull("preview", "preview", jsonReader);
                        }
                        break;
                    case 3:
                        str2 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (str2 == null) {
                            throw Util.unexpectedNull("url", "url", jsonReader);
                        }
                        break;
                    case 4:
                        str3 = (String) this.stringAdapter.fromJson(jsonReader);
                        if (str3 == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", jsonReader);
                        }
                        break;
                    case 5:
                        num2 = this.intAdapter.fromJson(jsonReader);
                        if (num2 == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", jsonReader);
                        }
                        break;
                    case 6:
                        num3 = this.intAdapter.fromJson(jsonReader);
                        if (num3 == null) {
                            throw Util.unexpectedNull("isVideoAd", "isVideoAd", jsonReader);
                        }
                        break;
                }
            }
            jsonReader.endObject();
            // -3 means brushType was read, so every value is known and the public constructor is
            // enough. The checks below still reject any other absent key, in the same order as the
            // options table.
            if (i2 == -3) {
                if (l == null) {
                    throw Util.missingProperty("pixelBrushId", "pixelBrushId", jsonReader);
                }
                long longValue = l.longValue();
                int intValue = num.intValue();
                if (str == null) {
                    throw Util.missingProperty("preview", "preview", jsonReader);
                }
                if (str2 == null) {
                    throw Util.missingProperty("url", "url", jsonReader);
                }
                if (str3 == null) {
                    throw Util.missingProperty("repGyo", "repGyo", jsonReader);
                }
                if (num2 == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
                }
                int intValue2 = num2.intValue();
                if (num3 == null) {
                    throw Util.missingProperty("isVideoAd", "isVideoAd", jsonReader);
                }
                return new BrushMosaicData(longValue, intValue, str, str2, str3, intValue2, num3.intValue());
            }
            // Some properties with defaults were absent: go through the synthetic defaults constructor
            Constructor constructor = this.cachedConstructor;
            // The lookup runs once per adapter. Its parameter list is the seven property types, an
            // int mask and the marker type, which matches the nine-element argument array built
            // below.
            if (constructor == null) {
                Class cls = Long.TYPE;
                Class<Integer> cls2 = Integer.TYPE;
                constructor = BrushMosaicData.class.getDeclaredConstructor(cls, cls2, String.class, String.class, String.class, cls2, cls2, cls2, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.cachedConstructor = constructor;
            }
            // The same required properties are checked on this path, since only brushType may be
            // left out.
            if (l == null) {
                throw Util.missingProperty("pixelBrushId", "pixelBrushId", jsonReader);
            }
            if (str == null) {
                throw Util.missingProperty("preview", "preview", jsonReader);
            }
            if (str2 == null) {
                throw Util.missingProperty("url", "url", jsonReader);
            }
            if (str3 == null) {
                throw Util.missingProperty("repGyo", "repGyo", jsonReader);
            }
            if (num2 == null) {
                throw Util.missingProperty("isUnlock", "isUnlock", jsonReader);
            }
            if (num3 == null) {
                throw Util.missingProperty("isVideoAd", "isVideoAd", jsonReader);
            }
            Object obj = num3;
            Object[] objArr = new Object[9];
            objArr[0] = l;
            objArr[1] = num;
            objArr[2] = str;
            objArr[3] = str2;
            objArr[4] = str3;
            objArr[5] = num2;
            objArr[6] = obj;
            // The mask is still -1 on this path, so bit 1 stays set. Under the Kotlin
            // defaults-constructor convention a set bit asks for the declared default, so the 0 in
            // slot 1 is not used.
            objArr[7] = Integer.valueOf(i2);
            // The marker slot takes null; only its parameter type matters for picking this
            // constructor.
            objArr[8] = null;
            Constructor constructor2 = constructor;
            // Reflective failures from newInstance, like NoSuchMethodException from the lookup
            // above, reach the catch below together with the missing-property errors.
            Object newInstance = constructor2.newInstance(objArr);
            return (BrushMosaicData) newInstance;
        } catch (Throwable throwable) {
            // The type parameter of rethrow is inferred at this call as an unchecked type, so
            // IOException, JsonDataException and reflective exceptions all leave as they are,
            // without being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
