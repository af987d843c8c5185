/*
 * Converts SegmentationCameraStickerBackgroundImageData to and from a JSON object with eight keys.
 * Seven keys map to constructor parameters. id, productType and isUnlock may be absent and start
 * at zero, and each one read clears its parameter's bit in a mask, while bgId, thumb, image and
 * repGyo are required. When all optional keys are present, the plain constructor runs. Otherwise a
 * reflective constructor, looked up once and cached, receives the mask and applies the declared
 * defaults. categoryId bypasses construction: it is set as the sort order afterwards and written
 * back from getSortOrder under the same key.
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

public final class SegmentationCameraStickerBackgroundImageDataJsonAdapter extends JsonAdapter {

    public final JsonAdapter longAdapter;
    /**
     * Indexes 0 to 6 follow the constructor parameter order. Index 7, categoryId, is applied after
     * construction.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    /**
     * Cached after the first reflective lookup and volatile so other threads see it. A race only
     * repeats the lookup.
     */
    public volatile Constructor<SegmentationCameraStickerBackgroundImageData> constructor;

    public SegmentationCameraStickerBackgroundImageDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id",
                "bgId",
                "thumb",
                "image",
                "repGyo",
                "productType",
                "isUnlock",
                "categoryId");
        Set emptySet = SetsKt.emptySet();
        // The long adapter serves id, bgId and categoryId, the String adapter serves thumb, image
        // and repGyo, and the int adapter serves productType and isUnlock.
        this.longAdapter = moshi.adapter(long.class, emptySet, "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "thumb");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "productType");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SegmentationCameraStickerBackgroundImageData)";
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeSegmentationCameraStickerBackgroundImageData(writer, (SegmentationCameraStickerBackgroundImageData) value);
    }

    public SegmentationCameraStickerBackgroundImageData fromJson(JsonReader reader) throws IOException {
        try {
            // All bits start set. Only bits 0, 5 and 6 are cleared, which are the constructor
            // positions of id, productType and isUnlock.
            int mask1 = -1;
            Long id = 0L;

            reader.beginObject();
            String thumb = null;
            String image = null;
            Long bgId = null;
            String repGyo = null;
            // productType and isUnlock are preset to 0 because they may be absent. The preset is
            // ignored for any parameter whose bit is still set.
            Integer productType = 0;
            Integer isUnlock = 0;
            // Stays null when the key is absent, and the sort order then keeps the value the
            // constructor gave it.
            Long categoryId = null;

            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // Keys outside options are skipped with their values, so extra fields are
                    // tolerated.
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        break;
                    }
                    case 0: {
                        id = (Long) longAdapter.fromJson(reader);
                        if (id == null) throw Util.unexpectedNull("id", "id", reader);
                        mask1 &= ~1;
                        break;
                    }
                    case 1: {
                        bgId = (Long) longAdapter.fromJson(reader);
                        if (bgId == null) throw Util.unexpectedNull("bgId", "bgId", reader);
                        break;
                    }
                    case 2: {
                        thumb = (String) stringAdapter.fromJson(reader);
                        if (thumb == null) throw Util.unexpectedNull("thumb", "thumb", reader);
                        break;
                    }
                    case 3: {
                        image = (String) stringAdapter.fromJson(reader);
                        if (image == null) throw Util.unexpectedNull("image", "image", reader);
                        break;
                    }
                    case 4: {
                        repGyo = (String) stringAdapter.fromJson(reader);
                        if (repGyo == null) throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        break;
                    }
                    case 5: {
                        productType = (Integer) intAdapter.fromJson(reader);
                        if (productType == null) throw Util.unexpectedNull("productType", "productType", reader);
                        // Bit 5 is productType's position among the constructor parameters,
                        // counting id as 0.
                        mask1 &= ~(1 << 5);
                        break;
                    }
                    case 6: {
                        isUnlock = (Integer) intAdapter.fromJson(reader);
                        if (isUnlock == null) throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        mask1 &= ~(1 << 6);
                        break;
                    }
                    case 7: {
                        categoryId = (Long) longAdapter.fromJson(reader);
                        if (categoryId == null) throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            reader.endObject();

            SegmentationCameraStickerBackgroundImageData result;
            // 0xFFFFFF9E is -98, which is -1 with the bits worth 1, 32 and 64 cleared. Example:
            // JSON lacking productType keeps bit 5 set, mask1 is -66, and the reflective branch
            // runs.
            if (mask1 == 0xFFFFFF9E) {
                // Fast path: all defaulted params present
                if (bgId == null) {
                    throw Util.missingProperty("bgId", "bgId", reader);
                }
                if (thumb == null) {
                    throw Util.missingProperty("thumb", "thumb", reader);
                }
                if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                }
                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }

                result = new SegmentationCameraStickerBackgroundImageData(
                        (long) id,
                        (long) bgId,
                        thumb,
                        image,
                        repGyo,
                        (int) productType,
                        (int) isUnlock
                );
            } else {
                // Fallback: use reflection for constructor with default checks
                Constructor<SegmentationCameraStickerBackgroundImageData> localConstructor = this.constructor;
                if (localConstructor == null) {
                    // Nine types: the seven parameter types, the int mask and the marker type.
                    // They must match the newInstance arguments below.
                    Class<?>[] classArr = new Class[]{
                            long.class, long.class, String.class, String.class, String.class,
                            int.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER
                    };
                    localConstructor = SegmentationCameraStickerBackgroundImageData.class.getDeclaredConstructor(classArr);
                    this.constructor = localConstructor;
                }
                // These checks run after the lookup, so a missing key throws only after the
                // constructor is cached.
                if (bgId == null) {
                    throw Util.missingProperty("bgId", "bgId", reader);
                }
                if (thumb == null) {
                    throw Util.missingProperty("thumb", "thumb", reader);
                }
                if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                }
                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                // The mask tells the constructor which parameters take defaults, and the final
                // null fills the marker parameter.
                result = localConstructor.newInstance(
                        (long) id,
                        (long) bgId,
                        thumb,
                        image,
                        repGyo,
                        (int) productType,
                        (int) isUnlock,
                        mask1,
                        null
                );
            }

            // Runs after both branches. A categoryId that was read replaces the sort order;
            // otherwise the current value is set back.
            result.setSortOrder(categoryId != null ? categoryId : result.getSortOrder());
            return result;
        } catch (Throwable throwable) {
            // Exceptions, including those from reflection, are rethrown as they are, without being
            // declared.
            throw sneakyThrow(throwable);
        }
    }

    public void writeSegmentationCameraStickerBackgroundImageData(JsonWriter writer, SegmentationCameraStickerBackgroundImageData value) throws IOException {
        if (value == null) {
            // A null value goes to NullChecker, and nothing is written for it.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("id");
        longAdapter.toJson(writer, value.getId());
        writer.name("bgId");
        longAdapter.toJson(writer, value.getBgId());

        writer.name("thumb");
        stringAdapter.toJson(writer, value.getThumb());
        writer.name("image");
        stringAdapter.toJson(writer, value.getImage());
        writer.name("repGyo");
        stringAdapter.toJson(writer, value.getRepGyo());

        writer.name("productType");
        intAdapter.toJson(writer, value.getProductType());
        writer.name("isUnlock");
        intAdapter.toJson(writer, value.isUnlock());
        writer.name("categoryId");
        // The sort order is written under the key categoryId, so reading it back restores it
        // through setSortOrder.
        longAdapter.toJson(writer, value.getSortOrder());

        writer.endObject();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
