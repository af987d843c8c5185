/*
 * Converts CollageFilterCategoryData to and from a JSON object with the keys id, categoryId and
 * categoryName. fromJson reads the keys into locals and skips unknown ones. After the object
 * closes, it demands categoryId and categoryName, while id may be absent. If id was read, it calls
 * the three-argument constructor; if not, it looks up a constructor that takes an extra defaults
 * bit mask and a marker, caches it, and invokes that one. toJson writes all three keys.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

/**
 * 拼图-滤镜-分类
 */
public final class CollageFilterCategoryDataJsonAdapter extends JsonAdapter {

    /**
     * Filled on first use of the reflective path and reused after that. It is volatile so the
     * stored constructor is visible across threads; a race only repeats an equivalent lookup.
     */
    public volatile Constructor constructorRef;

    public final JsonReader.Options options;

    /**
     * Serves both id and categoryId.
     */
    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public CollageFilterCategoryDataJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("id", "categoryId", "categoryName");
        Set<Annotation> emptySet = SetsKt.emptySet();
        longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        emptySet = SetsKt.emptySet();
        stringAdapter = moshi.adapter(String.class, emptySet, "categoryName");
    }

    @Override
    public String toString() {
        // 47 = 21 characters of "GeneratedJsonAdapter(", 25 of the class name and 1 for ")".
        StringBuilder stringBuilder = new StringBuilder(47);
        stringBuilder.append("GeneratedJsonAdapter(").append("CollageFilterCategoryData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (CollageFilterCategoryData) value);
    }

    @Override
    public CollageFilterCategoryData fromJson(JsonReader reader) throws IOException {
        try {
            Long id = 0L;
            reader.beginObject();
            Long categoryId = null;
            String categoryName = null;
            // All bits start set; each set bit asks the defaults constructor for that parameter's
            // default.
            int mask0 = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clears bit 0 (id), leaving -2; this is the only place the mask changes.
                        mask0 = 0xfffffffe;
                        break;
                    case 1:
                        categoryId = (Long) longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    case 2:
                        categoryName = (String) stringAdapter.fromJson(reader);
                        if (categoryName == null) {
                            throw Util.unexpectedNull("categoryName", "categoryName", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            CollageFilterCategoryData result;
            // Example: {"categoryId":3,"categoryName":"x"} has no id, so mask0 stays -1 and the
            // else branch runs; adding "id":7 makes it -2 and the direct constructor is used.
            if (mask0 == -2) {
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                result = new CollageFilterCategoryData(
                        id,
                        categoryId,
                        categoryName
                );
            } else {
                Constructor<CollageFilterCategoryData> constructor = this.constructorRef;
                if (constructor == null) {
                    // Three field types come first, then the int mask and the marker class;
                    // newInstance below passes its five arguments in this same order.
                    Class<?>[] conArgsTypes = new Class<?>[]{
                            Long.TYPE,
                            Long.TYPE,
                            String.class,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    };
                    constructor = CollageFilterCategoryData.class.getDeclaredConstructor(conArgsTypes);
                    this.constructorRef = constructor;
                }
                if (categoryId == null) {
                    throw Util.missingProperty("categoryId", "categoryId", reader);
                }
                if (categoryName == null) {
                    throw Util.missingProperty("categoryName", "categoryName", reader);
                }
                // mask0 is -1 here, so bit 0 requests id's default; the null fills the marker
                // slot.
                result = constructor.newInstance(
                        id,
                        categoryId,
                        categoryName,
                        mask0, null);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the Util exceptions and reflection's checked exceptions unchanged; a
            // failure inside the constructor arrives wrapped in InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes id, categoryId and categoryName in options order, boxing the longs for longAdapter.
     */
    public void toJson(JsonWriter writer, CollageFilterCategoryData value_) throws IOException {
        // A null value throws NullPointerException with the nullSafe() message.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            longAdapter.toJson(writer, value_.getId());
            writer.name("categoryId");
            longAdapter.toJson(writer, value_.getCategoryId());
            writer.name("categoryName");
            stringAdapter.toJson(writer, value_.getCategoryName());
            writer.endObject();
        }
    }

    // 原样抛出受检异常，无需在方法签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T becomes RuntimeException at the call site, so no throws clause is needed, and the
        // erased cast is never checked. Because the method always throws, callers can put throw in
        // front of it.
        throw (T) thrown;
    }
}
