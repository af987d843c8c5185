/*
 * Converts CameraTimestampTextData to and from a JSON object of seven keys, using shared Moshi
 * adapters for long, String and int values. fromJson reads each known key into a local and skips
 * unknown keys. After the object closes, it requires every key except id and builds the object. If
 * id was read, it calls the plain seven-argument constructor; otherwise it looks up a reflective
 * constructor that also takes a defaults bit mask, caches it in constructorRef, and invokes it.
 * toJson writes the same seven keys in a fixed order.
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

public final class CameraTimestampTextDataJsonAdapter extends JsonAdapter {

    /**
     * Reflective constructor, used only when id is absent from the input. It is volatile so a
     * constructor stored by one thread is visible to others; two threads racing here each store an
     * equivalent lookup.
     */
    public volatile Constructor constructorRef;

    /**
     * selectName returns positions in this list, so the switch cases in fromJson must follow it:
     * id is 0, timestampId is 1, and so on up to isUnlock at 6.
     */
    public final JsonReader.Options options;

    /**
     * Shared by id and timestampId, just as stringAdapter serves preview, url and repGyo, and
     * intAdapter serves productType and isUnlock.
     */
    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter intAdapter;

    public CameraTimestampTextDataJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("id", "timestampId", "preview", "url", "repGyo", "productType", "isUnlock");
        Set<Annotation> emptySet = SetsKt.emptySet();
        longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        emptySet = SetsKt.emptySet();
        stringAdapter = moshi.adapter(String.class, emptySet, "preview");
        emptySet = SetsKt.emptySet();
        intAdapter = moshi.adapter(Integer.TYPE, emptySet, "productType");
    }

    @Override
    public String toString() {
        // The capacity of 45 is the exact result length: 21 characters of "GeneratedJsonAdapter(",
        // 23 of the class name and 1 for the closing parenthesis.
        StringBuilder stringBuilder = new StringBuilder(45);
        stringBuilder.append("GeneratedJsonAdapter(").append("CameraTimestampTextData").append(')');
        return stringBuilder.toString();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // A value of any other type fails here with ClassCastException.
        toJson(writer, (CameraTimestampTextData) value);
    }

    @Override
    public CameraTimestampTextData fromJson(JsonReader reader) throws IOException {
        try {
            Long id = 0L;
            reader.beginObject();
            // Defaults bit mask in the Kotlin defaults-constructor convention, where a set bit
            // asks for that parameter's default; it starts with every bit set.
            int mask0 = -1;
            Long timestampId = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // A key that appears twice keeps its last value, since each read
                        // overwrites the local.
                        id = (Long) longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clears bit 0 for id, leaving -2; no other case touches the mask, so -2
                        // after the loop means id was supplied.
                        mask0 = 0xfffffffe;
                        break;
                    case 1:
                        timestampId = (Long) longAdapter.fromJson(reader);
                        if (timestampId == null) {
                            throw Util.unexpectedNull("timestampId", "timestampId", reader);
                        }
                        break;
                    case 2:
                        preview = (String) stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        break;
                    case 3:
                        url = (String) stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;
                    case 4:
                        repGyo = (String) stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 5:
                        productType = (Integer) intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        break;
                    case 6:
                        isUnlock = (Integer) intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            CameraTimestampTextData result;
            // Example: input with "id":5 ends with mask0 at -2 and takes this branch; input
            // without id leaves -1 and goes to the reflective branch.
            if (mask0 == -2) {
                if (timestampId == null) {
                    throw Util.missingProperty("timestampId", "timestampId", reader);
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
                result = new CameraTimestampTextData(
                        id,
                        timestampId,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock
                );
            } else {
                // The constructor is fetched and cached before the required-key checks, so an
                // input that then fails as missing a key still fills the cache.
                Constructor<CameraTimestampTextData> constructor = this.constructorRef;
                if (constructor == null) {
                    Class<?>[] conArgsTypes = new Class<?>[]{
                            Long.TYPE,
                            Long.TYPE,
                            String.class,
                            String.class,
                            String.class,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    };
                    // Throws NoSuchMethodException if no constructor has exactly these nine
                    // parameter types; the catch below rethrows it unchanged.
                    constructor = CameraTimestampTextData.class.getDeclaredConstructor(conArgsTypes);
                    this.constructorRef = constructor;
                }
                if (timestampId == null) {
                    throw Util.missingProperty("timestampId", "timestampId", reader);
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
                // Arguments follow conArgsTypes: seven values, which reflection unboxes to the
                // primitive parameters, then mask0 (-1 here, so bit 0 requests id's default), then
                // null in the marker slot.
                result = constructor.newInstance(
                        id,
                        timestampId,
                        preview,
                        url,
                        repGyo,
                        productType,
                        isUnlock,
                        mask0, null);
            }
            return result;
        } catch (Throwable thrown) {
            // Every Throwable is rethrown unchanged, including the Util errors above and the
            // checked exceptions from getDeclaredConstructor and newInstance. An exception from
            // inside the constructor stays wrapped in InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Emits all seven keys in options order, boxing the primitive getter results so they pass
     * through the shared adapters.
     */
    public void toJson(JsonWriter writer, CameraTimestampTextData value_) throws IOException {
        // A null value throws NullPointerException with the message that points callers to
        // nullSafe().
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            longAdapter.toJson(writer, value_.getId());
            writer.name("timestampId");
            longAdapter.toJson(writer, value_.getTimestampId());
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
            writer.endObject();
        }
    }

    // 原样抛出受检异常，无需在方法签名中声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler requires no throws
        // clause, and the erased cast checks nothing at run time. The method never returns; its
        // return type only lets callers write throw before it.
        throw (T) thrown;
    }
}
