/*
 * Converts Filter2BackgroundBlendData to and from a JSON object with eight keys, using Moshi
 * delegate adapters for long, String and int values. While reading, fromJson records in a bit mask
 * which of the four defaulted properties (id, preview, productType, isUnlock) appeared. When the
 * object ends, it calls the plain constructor if all four were present, and otherwise a defaults
 * constructor found by reflection on first need and cached in constructorRef. The other four
 * properties are required. toJson writes every key back through the same delegates.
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

public final class Filter2BackgroundBlendDataJsonAdapter extends JsonAdapter {
    /**
     * Reads and writes both long properties, id and bgAdjustColorId.
     */
    public final JsonAdapter longAdapter;
    public final JsonAdapter intAdapter;
    public volatile Constructor constructorRef;
    /**
     * Shared by the four String properties: name, preview, url and repGyo.
     */
    public final JsonAdapter stringAdapter;
    /**
     * Key order sets the selectName indexes 0 to 7. These are also the constructor parameter
     * positions whose bits the mask uses.
     */
    public final JsonReader.Options options;

    /**
     * Delegates are resolved once per adapter instance with no qualifier annotations. The property
     * name is passed on for Moshi's error messages.
     */
    public Filter2BackgroundBlendDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "bgAdjustColorId", "name", "preview", "url", "repGyo", "productType", "isUnlock");
        JsonAdapter adapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        this.longAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        this.stringAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "productType");
        this.intAdapter = adapter3;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (Filter2BackgroundBlendData) value);
    }

    @Override
    public Filter2BackgroundBlendData fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // each cleared bit marks a defaulted parameter that was present in the JSON
            int i = -1;
            // Placeholders for the defaulted properties. When a key is absent its bit stays set,
            // and the defaults constructor ignores the value passed for it.
            Long id = 0L;
            Integer productType = 0;
            // isUnlock starts as the same boxed 0 as productType, purely as a placeholder.
            Integer isUnlock = productType;
            // Required properties start as null so that their absence can be detected after the
            // loop.
            Long bgAdjustColorId = null;
            String name = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clears bit 0 (value 1) for id, the first constructor parameter.
                        i &= -2;
                        break;
                    case 1:
                        bgAdjustColorId = (Long) this.longAdapter.fromJson(reader);
                        if (bgAdjustColorId == null) {
                            throw Util.unexpectedNull("bgAdjustColorId", "bgAdjustColorId", reader);
                        }
                        break;
                    case 2:
                        name = (String) this.stringAdapter.fromJson(reader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        break;
                    case 3:
                        preview = (String) this.stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        // Clears bit 3 (value 8) for preview, the fourth parameter and the only
                        // String with a default.
                        i &= -9;
                        break;
                    case 4:
                        url = (String) this.stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        break;
                    case 5:
                        repGyo = (String) this.stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 6:
                        productType = (Integer) this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        // Clears bit 6 (value 64) for productType.
                        i &= -65;
                        break;
                    case 7:
                        isUnlock = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        // Clears bit 7 (value 128) for isUnlock.
                        i &= -129;
                        break;
                }
            }
            reader.endObject();
            // -202 is -1 with bits 0, 3, 6 and 7 cleared (-1 - 1 - 8 - 64 - 128). It means every
            // defaulted key was present, so the plain constructor gets real values for all eight
            // parameters.
            if (i == -202) {
                if (bgAdjustColorId == null) {
                    throw Util.missingProperty("bgAdjustColorId", "bgAdjustColorId", reader);
                } else {
                    if (name == null) {
                        throw Util.missingProperty("name", "name", reader);
                    } else {
                        if (url == null) {
                            throw Util.missingProperty("url", "url", reader);
                        } else {
                            if (repGyo == null) {
                                throw Util.missingProperty("repGyo", "repGyo", reader);
                            } else {
                                return new Filter2BackgroundBlendData(id, bgAdjustColorId, name, preview, url, repGyo, productType, isUnlock);
                            }
                        }
                    }
                }
            } else {
                // At least one defaulted key was missing. For example, if id and productType are
                // present but preview and isUnlock are absent, i = -1 & -2 & -65 = -68. The
                // still-set bits 3 and 7 make the defaults constructor use its own values for
                // preview and isUnlock.
                Constructor constructorRef = this.constructorRef;
                if (constructorRef == null) {
                    // The signature is the eight property types followed by the int mask and the
                    // marker class. It must stay in step with the data class constructor, or the
                    // lookup throws and the catch passes the exception on.
                    constructorRef = Filter2BackgroundBlendData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructorRef;
                }
                if (bgAdjustColorId == null) {
                    throw Util.missingProperty("bgAdjustColorId", "bgAdjustColorId", reader);
                } else {
                    if (name == null) {
                        throw Util.missingProperty("name", "name", reader);
                    } else {
                        if (url == null) {
                            throw Util.missingProperty("url", "url", reader);
                        } else {
                            if (repGyo == null) {
                                throw Util.missingProperty("repGyo", "repGyo", reader);
                            } else {
                                // The constructor lookup above runs before the required-property
                                // checks, so it happens even when one of those checks then throws.
                                Object newInstance = constructorRef.newInstance(id, bgAdjustColorId, name, preview, url, repGyo, productType, isUnlock, i, null);
                                return (Filter2BackgroundBlendData) newInstance;
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Rethrows IOException, JsonDataException and reflection failures as they are, without
            // wrapping them.
            throw rethrow(throwable);
        }
    }

    /**
     * Emits all eight keys, defaulted ones included, in the same order as options. A null value is
     * not written; instead it goes to NullChecker with a nullSafe() hint.
     */
    public void toJson(JsonWriter writer, Filter2BackgroundBlendData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, value.getId());
            writer.name("bgAdjustColorId");
            this.longAdapter.toJson(writer, value.getBgAdjustColorId());
            writer.name("name");
            this.stringAdapter.toJson(writer, value.getName());
            writer.name("preview");
            this.stringAdapter.toJson(writer, value.getPreview());
            writer.name("url");
            this.stringAdapter.toJson(writer, value.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, value.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, value.getProductType());
            writer.name("isUnlock");
            this.intAdapter.toJson(writer, value.isUnlock());
            writer.endObject();
        } else {
            NullChecker.throwNullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Filter2BackgroundBlendData)";
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave without a throws clause. The
        // RuntimeException return type only allows the throw rethrow(...) form at call sites.
        throw (T) thrown;
    }
}
