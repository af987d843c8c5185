/*
 * Converts SegmentationCameraStickerBackgroundColorData to and from a JSON object with six keys.
 * Five of the keys map to constructor parameters. id, productType and isUnlock may be absent and
 * start at zero, and each one read clears its parameter's bit in a mask, while bgColorId and color
 * must be present. When all three optional keys are read, the plain constructor builds the object;
 * otherwise a cached reflective constructor receives the mask so it can apply declared defaults.
 * The categoryId key is not a constructor parameter: it is applied through setSortOrder after
 * construction and written back from getSortOrder.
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

public final class SegmentationCameraStickerBackgroundColorDataJsonAdapter extends JsonAdapter {

    /**
     * The order fixes the indexes that selectName returns. Index 5 (categoryId) has no constructor
     * parameter.
     */
    public final JsonReader.Options options;
    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    /**
     * Cached after the first reflective lookup and volatile so other threads see it. Concurrent
     * first calls may each do the lookup.
     */
    public volatile Constructor<SegmentationCameraStickerBackgroundColorData> constructor;

    public SegmentationCameraStickerBackgroundColorDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id",
                "bgColorId",
                "color",
                "productType",
                "isUnlock",
                "categoryId");
        Set emptySet = SetsKt.emptySet();
        // One long adapter serves id, bgColorId and categoryId, and one int adapter serves
        // productType and isUnlock.
        this.longAdapter = moshi.adapter(long.class, emptySet, "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "color");
        this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SegmentationCameraStickerBackgroundColorData)";
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeSegmentationCameraStickerBackgroundColorData(writer, (SegmentationCameraStickerBackgroundColorData) value);
    }

    public SegmentationCameraStickerBackgroundColorData fromJson(JsonReader reader) throws IOException {
        try {
            // All bits start set. Only bits 0, 3 and 4 are cleared, which are the positions of id,
            // productType and isUnlock among the constructor parameters.
            int mask0 = -1;
            Constructor<SegmentationCameraStickerBackgroundColorData> localConstructor = null;
            Long id = 0L;
            Long bgColorId = null;
            String color = null;
            Integer productType = 0;
            Integer isUnlock = 0;
            // Stays null when the key is absent, and the sort order then keeps the value the
            // constructor gave it.
            Long categoryId = null;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // Unknown name, skip it.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // id
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // -2 is ~1, so this clears bit 0 for id.
                        mask0 &= -2;
                        break;
                    case 1:
                        // bgColorId
                        bgColorId = (Long) this.longAdapter.fromJson(reader);
                        if (bgColorId == null) {
                            throw Util.unexpectedNull("bgColorId", "bgColorId", reader);
                        }
                        break;
                    case 2:
                        // color
                        color = (String) this.stringAdapter.fromJson(reader);
                        if (color == null) {
                            throw Util.unexpectedNull("color", "color", reader);
                        }
                        break;
                    case 3:
                        // productType
                        productType = (Integer) this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        // Bit 3 is productType's position in the constructor parameters, and it
                        // happens to equal its option index.
                        mask0 = mask0 & (~(1 << 3));
                        break;
                    case 4:
                        // isUnlock
                        isUnlock = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        mask0 = mask0 & (~(1 << 4));
                        break;
                    case 5:
                        // categoryId
                        categoryId = (Long) this.longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    default: {
                        break;
                    }
                }
            }
            reader.endObject();
            SegmentationCameraStickerBackgroundColorData localInstance;
            // 0xffffffe6 is -26, which is -1 with the bits worth 1, 8 and 16 cleared: every
            // optional parameter was supplied. Example: JSON without isUnlock leaves bit 4 set,
            // mask0 is -10, and the reflective branch runs.
            if (mask0 == 0xffffffe6) {
                if (bgColorId == null) {
                    throw Util.missingProperty("bgColorId", "bgColorId", reader);
                }
                if (color == null) {
                    throw Util.missingProperty("color", "color", reader);
                }
                // Only the five constructor parameters are passed here; categoryId is applied
                // after either branch.
                localInstance = new SegmentationCameraStickerBackgroundColorData(
                        (long) id,
                        (long) bgColorId,
                        color,
                        (int) productType,
                        (int) isUnlock
                );
            } else {
                localConstructor = this.constructor;
                if (localConstructor == null) {
                    // The seven types are the five parameter types, the int mask and the marker
                    // type. They must match the newInstance call below.
                    Class<?>[] classArr = new Class[]{
                            long.class, long.class, String.class, int.class, int.class,
                            int.class, Util.DEFAULT_CONSTRUCTOR_MARKER
                    };
                    localConstructor = SegmentationCameraStickerBackgroundColorData.class.getDeclaredConstructor(classArr);
                    this.constructor = localConstructor;
                }
                // 手动校验其他非空字段
                if (bgColorId == null) {
                    throw Util.missingProperty("bgColorId", "bgColorId", reader);
                }
                if (color == null) {
                    throw Util.missingProperty("color", "color", reader);
                }
                // The mask tells the constructor which parameters take their defaults, and the
                // final null fills the marker parameter.
                SegmentationCameraStickerBackgroundColorData instance = (SegmentationCameraStickerBackgroundColorData) localConstructor.newInstance(
                        // 调用构造函数，并拆箱
                        (long) id,
                        (long) bgColorId,
                        color,
                        (int) productType,
                        (int) isUnlock,
                        mask0,
                        null);
                localInstance = instance;
            }
            // Runs after both branches. A categoryId that was read replaces the sort order;
            // otherwise the current value is set back unchanged.
            localInstance.setSortOrder((categoryId != null) ? categoryId.longValue() : localInstance.getSortOrder());
            return localInstance;
        } catch (Throwable throwable) {
            // Exceptions, including those from reflection, are rethrown as they are, without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    public void writeSegmentationCameraStickerBackgroundColorData(JsonWriter writer, SegmentationCameraStickerBackgroundColorData value) throws IOException {
        if (value == null) {
            // A null value goes to NullChecker, and nothing is written for it.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("id");
        this.longAdapter.toJson(writer, value.getId());
        writer.name("bgColorId");
        this.longAdapter.toJson(writer, value.getBgColorId());
        writer.name("color");
        this.stringAdapter.toJson(writer, value.getColor());
        writer.name("productType");
        this.intAdapter.toJson(writer, value.getProductType());
        writer.name("isUnlock");
        this.intAdapter.toJson(writer, value.isUnlock());
        writer.name("categoryId");
        // The sort order is written under the key categoryId, so reading it back passes it through
        // the same setSortOrder step.
        this.longAdapter.toJson(writer, value.getSortOrder());
        writer.endObject();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
