/*
 * Converts BackgroundFrameCategoryData to and from a JSON object with id, categoryId,
 * categoryName, tpType, isUnlock and type. id and isUnlock are defaulted and tracked in a mask;
 * categoryId, categoryName and tpType are required and non-null. The key type is not a constructor
 * argument: fromJson builds the instance first, by direct or cached reflective constructor, then
 * applies it through setState. toJson writes getState() back under type, so the value survives a
 * round trip.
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

public final class BackgroundFrameCategoryDataJsonAdapter extends JsonAdapter {

    /**
     * id and isUnlock own mask bits 0 and 4; type gets no bit because it is applied after
     * construction.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "categoryId", "categoryName", "tpType", "isUnlock", "type");
    /**
     * longAdapter serves id and categoryId, and the int adapter below serves tpType, isUnlock and
     * type.
     */
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Cached after the first reflective lookup; volatile so other threads see the stored
     * constructor.
     */
    public volatile Constructor<BackgroundFrameCategoryData> constructor;

    public BackgroundFrameCategoryDataJsonAdapter(Moshi moshi) {
        this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
        this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "tpType");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BackgroundFrameCategoryData)";
    }

    @Override
    public BackgroundFrameCategoryData fromJson(JsonReader jsonReader) throws IOException {
        try {
            BackgroundFrameCategoryData backgroundFrameCategoryData;
            // id and isUnlock start at zero so unboxing and the argument array never meet null
            // when their keys are absent.
            Long id = 0L;
            Integer isUnlock = 0;
            jsonReader.beginObject();
            // Stays null when the key is absent, which later keeps the instance's own state.
            Integer type = null;
            // Cleared bits mark defaulted properties that were present in the JSON.
            int mask = -1;
            Long categoryId = null;
            Integer tpType = null;
            String categoryName = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        // selectName leaves an unmatched name pending, so both name and value are
                        // skipped.
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(jsonReader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", jsonReader);
                        }
                        // ~1 clears bit 0 for id; ~0x10 below clears bit 4 for isUnlock.
                        mask &= ~1;
                        break;
                    case 1:
                        categoryId = (Long) this.longAdapter.fromJson(jsonReader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", jsonReader);
                        }
                        break;
                    case 2:
                        categoryName = (String) this.stringAdapter.fromJson(jsonReader);
                        if (categoryName == null) {
                            throw Util.unexpectedNull("categoryName", "categoryName", jsonReader);
                        }
                        break;
                    case 3:
                        tpType = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (tpType == null) {
                            throw Util.unexpectedNull("tpType", "tpType", jsonReader);
                        }
                        break;
                    case 4:
                        isUnlock = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", jsonReader);
                        }
                        mask &= ~0x10;
                        break;
                    case 5:
                        type = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (type == null) {
                            throw Util.unexpectedNull("type", "type", jsonReader);
                        }
                        break;
                    default:
                        break;
                }
            }

            jsonReader.endObject();
            // -18 is ~(1|16), so it matches only when both id and isUnlock were read; JSON without
            // id leaves bit 0 set, giving -17, and takes the reflective path.
            if (mask == -18) {
                // Safe to unbox early: id is either the initial 0L or a value that passed the null
                // check.
                long longValue = id.longValue();
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", jsonReader);
                } else {
                    long longValue2 = categoryId.longValue();
                    if (categoryName == null) {
                        throw Util.missingProperty("categoryName", "categoryName", jsonReader);
                    } else if (tpType != null) {
                        int intValue = tpType.intValue();
                        int intValue2 = isUnlock.intValue();
                        backgroundFrameCategoryData = new BackgroundFrameCategoryData(longValue, longValue2, categoryName, intValue, intValue2);
                    } else {
                        throw Util.missingProperty("tpType", "tpType", jsonReader);
                    }
                }
            } else {
                // Some defaulted properties were absent: use the synthetic defaults constructor.
                Constructor<BackgroundFrameCategoryData> constructor2 = this.constructor;
                if (constructor2 == null) {
                    Class longType = long.class;
                    // Two long, one String and three int parameters: the five properties, then the
                    // int mask, then the marker class; type has no slot.
                    constructor2 = BackgroundFrameCategoryData.class.getDeclaredConstructor(new Class[]{longType, longType, String.class, int.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructor = constructor2;
                }
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", jsonReader);
                } else if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", jsonReader);
                } else if (tpType != null) {
                    Object[] objArr = new Object[7];
                    objArr[0] = id;
                    objArr[1] = categoryId;
                    objArr[2] = categoryName;
                    objArr[3] = tpType;
                    objArr[4] = isUnlock;
                    // The mask tells the constructor whether id and isUnlock come from its
                    // defaults or from this array; slot 6 is the null marker argument.
                    objArr[5] = Integer.valueOf(mask);
                    objArr[6] = null;
                    backgroundFrameCategoryData = constructor2.newInstance(objArr);
                } else {
                    throw Util.missingProperty("tpType", "tpType", jsonReader);
                }
            }
            // "type" is not a constructor parameter; keep the instance's value when it is absent.
            backgroundFrameCategoryData.setState(type != null ? type.intValue() : backgroundFrameCategoryData.getState());
            return backgroundFrameCategoryData;
        } catch (Throwable thrown) {
            // Reflection and read failures leave as the same Throwable, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter _writer, Object _value) throws IOException {
        writeCategoryData(_writer, (BackgroundFrameCategoryData) _value);
    }

    /**
     * Writes state under the key type, the key fromJson passes to setState, so type round-trips
     * even though it is not a constructor argument.
     */
    public void writeCategoryData(JsonWriter _writer, BackgroundFrameCategoryData value) throws IOException {
        if (value == null) {
            // A null value goes to NullChecker with a hint to use nullSafe(), and nothing is
            // written.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        _writer.beginObject();
        _writer.name("id");
        this.longAdapter.toJson(_writer, value.getId());
        _writer.name("categoryId");
        this.longAdapter.toJson(_writer, value.getCategoryId());
        _writer.name("categoryName");
        this.stringAdapter.toJson(_writer, value.getCategoryName());
        _writer.name("tpType");
        this.intAdapter.toJson(_writer, value.getTpType());
        _writer.name("isUnlock");
        this.intAdapter.toJson(_writer, value.isUnlock());
        _writer.name("type");
        this.intAdapter.toJson(_writer, value.getState());
        _writer.endObject();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
