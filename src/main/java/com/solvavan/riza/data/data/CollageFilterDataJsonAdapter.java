/*
 * Converts CollageFilterData to and from a JSON object of nine keys, using shared long, String and
 * int adapters. fromJson reads each known key into a local and skips the rest. After the object
 * closes, it requires seven keys, lets id be absent and treats categoryId as optional. If id was
 * read, it calls the eight-argument constructor directly; otherwise it looks up a reflective
 * constructor taking a defaults bit mask once, caches it in constructorRef, and uses it.
 * categoryId is not a constructor argument: it goes through setSortKey after construction, and
 * toJson writes getSortKey() back under the categoryId key.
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
 * 拼图-滤镜
 */
public final class CollageFilterDataJsonAdapter extends JsonAdapter {

    /**
     * Filled the first time id is missing from the input and reused after that. It is volatile so
     * other threads see the stored constructor; racing threads only repeat an equivalent lookup.
     */
    public volatile Constructor constructorRef;

    /**
     * selectName returns positions in this list, so fromJson's cases 0 to 8 follow it from id to
     * categoryId.
     */
    public final JsonReader.Options options;

    /**
     * Serves id, filterId and categoryId. stringAdapter serves filterName, preview, url and
     * repGyo, and intAdapter serves productType and isUnlock.
     */
    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter intAdapter;

    public CollageFilterDataJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("id", "filterId", "filterName", "preview", "url", "repGyo", "productType", "isUnlock", "categoryId");
        Set<Annotation> emptySet = SetsKt.emptySet();
        longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        emptySet = SetsKt.emptySet();
        stringAdapter = moshi.adapter(String.class, emptySet, "filterName");
        emptySet = SetsKt.emptySet();
        intAdapter = moshi.adapter(Integer.TYPE, emptySet, "productType");
    }

    @Override
    public String toString() {
        // 39 = 21 characters of "GeneratedJsonAdapter(", 17 of the class name and 1 for ")".
        StringBuilder stringBuilder = new StringBuilder(39);
        stringBuilder.append("GeneratedJsonAdapter(").append("CollageFilterData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // A value of any other type fails with ClassCastException.
        toJson(writer, (CollageFilterData) value);
    }

    @Override
    public CollageFilterData fromJson(JsonReader reader) throws IOException {
        try {
            Long id = 0L;
            reader.beginObject();
            // Defaults bit mask with all bits set at first; a set bit asks the constructor to use
            // that parameter's default.
            int mask0 = -1;
            Long filterId = null;
            String filterName = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            Long categoryId = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // Here and in every case below, a repeated key overwrites its earlier
                        // value, so the last one wins.
                        id = (Long) longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clears bit 0 for id, leaving -2; no other case touches the mask.
                        mask0 = 0xfffffffe;
                        break;
                    case 1:
                        filterId = (Long) longAdapter.fromJson(reader);
                        if (filterId == null) {
                            throw Util.unexpectedNull("filterId", "filterId", reader);
                        }
                        break;
                    case 2:
                        filterName = (String) stringAdapter.fromJson(reader);
                        if (filterName == null) {
                            throw Util.unexpectedNull("filterName", "filterName", reader);
                        }
                        break;
                    case 3:
                        preview = (String) stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        break;
                    case 4:
                        url = (String) stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;
                    case 5:
                        repGyo = (String) stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 6:
                        productType = (Integer) intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        break;
                    case 7:
                        isUnlock = (Integer) intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                    case 8:
                        // Read like the other keys but checked nowhere after the loop, so an
                        // absent categoryId is allowed, while an explicit null still fails here.
                        categoryId = (Long) longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            CollageFilterData result;
            // Example: an object with "id":4 leaves mask0 at -2 and uses the direct constructor;
            // one without id keeps -1 and goes to the reflective branch.
            if (mask0 == -2) {
                if (filterId == null) {
                    throw Util.missingProperty("filterId", "filterId", reader);
                }
                if (filterName == null) {
                    throw Util.missingProperty("filterName", "filterName", reader);
                }
                if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }
                if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if (productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                result = new CollageFilterData(
                        id,
                        filterId,
                        filterName,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock
                );
            } else {
                // The constructor is fetched and cached before the required-key checks, so an
                // input that fails them still fills the cache.
                Constructor<CollageFilterData> constructor = this.constructorRef;
                if (constructor == null) {
                    // Eight field types, the int mask, then Util.DEFAULT_CONSTRUCTOR_MARKER, ten entries in all. The
                    // newInstance arguments below must match this order and count.
                    Class<?>[] conArgsTypes = new Class<?>[]{
                            Long.TYPE,
                            Long.TYPE,
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    };
                    // If no constructor matches the ten types, the resulting NoSuchMethodException
                    // reaches the catch and is rethrown unchanged.
                    constructor = CollageFilterData.class.getDeclaredConstructor(conArgsTypes);
                    this.constructorRef = constructor;
                }
                if (filterId == null) {
                    throw Util.missingProperty("filterId", "filterId", reader);
                }
                if (filterName == null) {
                    throw Util.missingProperty("filterName", "filterName", reader);
                }
                if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                }
                if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                }
                if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if (productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                // Eight values come first, then mask0 (-1 here, so bit 0 requests id's default),
                // then null for the marker slot; reflection unboxes the numbers to the primitive
                // parameters.
                result = constructor.newInstance(
                        id,
                        filterId,
                        filterName,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock,
                        mask0,
                        null
                );
            }
            // 未提供 categoryId 时保留原值
            result.setSortKey(categoryId == null ? result.getSortKey() : categoryId);
            return result;
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including the Util errors and checked reflection
            // exceptions. An exception from inside the constructor stays wrapped in
            // InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes all nine keys in options order. The last key takes its value from getSortKey, the
     * property fromJson fills from categoryId.
     */
    public void toJson(JsonWriter writer, CollageFilterData value_) throws IOException {
        // A null value throws NullPointerException with the nullSafe() message.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            longAdapter.toJson(writer, value_.getId());
            writer.name("filterId");
            longAdapter.toJson(writer, value_.getFilterId());
            writer.name("filterName");
            stringAdapter.toJson(writer, value_.getFilterName());
            writer.name("preview");
            stringAdapter.toJson(writer, value_.getPreview());
            writer.name("url");
            stringAdapter.toJson(writer, value_.getUrl());
            writer.name("repGyo");
            stringAdapter.toJson(writer, value_.getRepGyo());
            writer.name("productType");
            intAdapter.toJson(writer, value_.getProductType());
            writer.name("isUnlock");
            intAdapter.toJson(writer, value_.isUnlock());
            writer.name("categoryId");
            // The key is categoryId but the value is the sort key, so a round trip through
            // fromJson puts it back via setSortKey.
            longAdapter.toJson(writer, value_.getSortKey());
            writer.endObject();
        }
    }

    // 原样抛出受检异常，无需在方法签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException where called, so the compiler requires no throws
        // clause, and the erased cast performs no check. Since the method never returns, callers
        // write throw before it to end their control flow.
        throw (T) thrown;
    }
}
