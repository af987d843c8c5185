/*
 * Converts SegmentationCameraStickerBackgroundCategoryData to and from a JSON object with five
 * keys, using long, String and int adapters from Moshi. While reading, id and productType start at
 * zero, and each one found clears a bit in an int mask; categoryId, categoryName and bgType must
 * appear. When both optional keys were read, the plain constructor is called. Otherwise a
 * reflective constructor that also takes the mask and a marker is looked up once, cached and
 * invoked, so the remaining parameters get their declared defaults. Every throwable, checked or
 * not, leaves fromJson through sneakyThrow.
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

public final class SegmentationCameraStickerBackgroundCategoryDataJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options = JsonReader.Options.of("id", "categoryId", "categoryName", "bgType", "productType");
    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;
    /**
     * Filled on the first use of the reflective path. It is volatile so other threads see the
     * looked-up constructor, and a race only repeats the lookup.
     */
    public volatile Constructor<SegmentationCameraStickerBackgroundCategoryData> cachedConstructor;

    public SegmentationCameraStickerBackgroundCategoryDataJsonAdapter(Moshi moshi) {
        this.longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "categoryName");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "bgType");
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeSegmentationCameraStickerBackgroundCategoryData(writer, (SegmentationCameraStickerBackgroundCategoryData) value);
    }

    @Override
    public SegmentationCameraStickerBackgroundCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            // id and productType are preset to 0 because they may be absent. The preset value is
            // ignored for any parameter whose mask bit is still set.
            Long id = 0L;
            Long categoryId = null;
            String categoryName = null;
            Integer bgType = null;
            Integer productType = 0;

            // Bit i stands for constructor parameter i. All bits start set, and only bit 0 (id)
            // and bit 4 (productType) are ever cleared.
            int mask = -1;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0: {
                        Long v = (Long) longAdapter.fromJson(reader);
                        if (v == null) throw Util.unexpectedNull("id", "id", reader);
                        id = v;
                        mask &= ~1;
                        break;
                    }
                    case 1: {
                        Long v = (Long) longAdapter.fromJson(reader);
                        if (v == null) throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        categoryId = v;
                        break;
                    }
                    case 2: {
                        String v = (String) stringAdapter.fromJson(reader);
                        if (v == null) throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        categoryName = v;
                        break;
                    }
                    case 3: {
                        Integer v = (Integer) intAdapter.fromJson(reader);
                        if (v == null) throw Util.unexpectedNull("bgType", "bgType", reader);
                        bgType = v;
                        break;
                    }
                    case 4: {
                        Integer v = (Integer) intAdapter.fromJson(reader);
                        if (v == null) throw Util.unexpectedNull("productType", "productType", reader);
                        productType = v;
                        mask &= ~(1 << 4);
                        break;
                    }
                    default:
                        break;
                }
            }
            reader.endObject();

            // -18 is -1 with the bits worth 1 and 16 cleared, meaning both optional keys were read
            // and no defaults are needed. Example: input with only categoryId, categoryName and
            // bgType leaves the mask at -1 and takes the reflective path.
            if (mask == -18) {
                if (categoryId == null) throw Util.missingProperty("categoryId", "categoryId", reader);
                if (categoryName == null) throw Util.missingProperty("categoryName", "categoryName", reader);
                if (bgType == null) throw Util.missingProperty("bgType", "bgType", reader);
                return new SegmentationCameraStickerBackgroundCategoryData(id, categoryId, categoryName, bgType, productType);
            }

            // The field is read once into a local, so the null check and the call use the same
            // reference.
            Constructor<SegmentationCameraStickerBackgroundCategoryData> constructor = this.cachedConstructor;
            if (constructor == null) {
                // The parameter list is the five field types followed by the int mask and the
                // marker type, matching the newInstance arguments below.
                constructor = SegmentationCameraStickerBackgroundCategoryData.class.getDeclaredConstructor(
                        Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                );
                this.cachedConstructor = constructor;
            }

            // These required-key checks come after the lookup, so a missing key throws only after
            // the constructor is cached.
            if (categoryId == null) throw Util.missingProperty("categoryId", "categoryId", reader);
            if (categoryName == null) throw Util.missingProperty("categoryName", "categoryName", reader);
            if (bgType == null) throw Util.missingProperty("bgType", "bgType", reader);

            // The boxed values are unboxed in parameter order. The final null fills the marker
            // parameter.
            return constructor.newInstance(
                    (long) id, (long) categoryId, categoryName, (int) bgType, (int) productType, mask, null
            );
        } catch (Throwable throwable) {
            // Exceptions from reflection, including any wrapper that newInstance throws, reach the
            // caller as they are, without being declared.
            throw sneakyThrow(throwable);
        }
    }

    public void writeSegmentationCameraStickerBackgroundCategoryData(JsonWriter writer, SegmentationCameraStickerBackgroundCategoryData value) throws IOException {
        if (value == null) {
            // A null value goes to NullChecker, and nothing is written for it.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        // All five keys are written, including the defaulted ones, so a written object reads back
        // through the plain-constructor path.
        writer.name("id"); longAdapter.toJson(writer, value.getId());
        writer.name("categoryId"); longAdapter.toJson(writer, value.getCategoryId());
        writer.name("categoryName"); stringAdapter.toJson(writer, value.getCategoryName());
        writer.name("bgType"); intAdapter.toJson(writer, value.getBgType());
        writer.name("productType"); intAdapter.toJson(writer, value.getProductType());
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SegmentationCameraStickerBackgroundCategoryData)";
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
