/*
 * Converts FaceBundleData to and from a JSON object of eight properties: two longs, four strings
 * and two ints. fromJson matches each name against the options table, reads it through the
 * delegate for its type and rejects explicit nulls. For each of the three properties that carry
 * defaults (id, productType, isUnlock), it also clears a bit in a mask. After the object ends, it
 * checks the five required properties. If all defaultable ones were present, it uses the public
 * constructor. Otherwise it finds the Kotlin default-arguments constructor by reflection, caches
 * it in constructorRef and calls it with the mask. toJsonNonNull writes all eight properties.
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

public final class FaceBundleDataJsonAdapter extends JsonAdapter<FaceBundleData> {
    public final JsonReader.Options options;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public volatile Constructor<FaceBundleData> constructorRef;

    public FaceBundleDataJsonAdapter(final Moshi moshi) {
        // Index order here is both the parameter order and the case numbers in fromJson. The mask
        // bit of a defaultable property equals its index: id 0, productType 6, isUnlock 7.
        this.options = JsonReader.Options.of("id", "autoBeautyId", "name", "preview", "url", "repGyo", "productType", "isUnlock");
        // One long adapter serves both id and autoBeautyId.
        this.longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        // Serves name, preview, url and repGyo.
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        // Serves productType and isUnlock.
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "productType");
    }

    @Override
    public void toJson(final JsonWriter writer, final FaceBundleData value) throws IOException {
        this.toJsonNonNull(writer, (FaceBundleData)value);
    }

    @Override
    public FaceBundleData fromJson(final JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            int mask = -1;
            // Placeholder for an absent id, ignored by the defaults constructor while bit 0 is
            // set; the same holds for productType and isUnlock below.
            Long id = 0L;
            // autoBeautyId has no default, so it starts null, and null after the loop means it was
            // absent.
            Long autoBeautyId = null;
            String name = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            Integer productType = 0;
            Integer isUnlock = 0;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        id = (Long)this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Bit 0 cleared: id was present.
                        mask &= 0xFFFFFFFE;
                        continue;
                    }
                    case 1: {
                        autoBeautyId = (Long)this.longAdapter.fromJson(reader);
                        if (autoBeautyId == null) {
                            throw Util.unexpectedNull("autoBeautyId", "autoBeautyId", reader);
                        }
                        continue;
                    }
                    case 2: {
                        name = (String)this.stringAdapter.fromJson(reader);
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        continue;
                    }
                    case 3: {
                        preview = (String)this.stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
                        continue;
                    }
                    case 4: {
                        url = (String)this.stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        continue;
                    }
                    case 5: {
                        repGyo = (String)this.stringAdapter.fromJson(reader);
                        if (repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        continue;
                    }
                    case 6: {
                        productType = (Integer)this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        // Clears bit 6 (0x40) to record productType.
                        mask &= 0xFFFFFFBF;
                        continue;
                    }
                    case 7: {
                        isUnlock = (Integer)this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        // Clears bit 7 (0x80) to record isUnlock.
                        mask &= 0xFFFFFF7F;
                        continue;
                    }
                }
            }
            reader.endObject();
            // -194 is -1 minus bits 0, 6 and 7 (1+64+128 = 193). All three defaultable properties
            // were read, so the public constructor can take their values directly.
            if (mask == -194) {
                // Required properties are checked in parameter order, so with several missing the
                // error names autoBeautyId first, then name, preview, url and repGyo.
                if (autoBeautyId == null) {
                    throw Util.missingProperty("autoBeautyId", "autoBeautyId", reader);
                }
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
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
                return new FaceBundleData(id, autoBeautyId, name, preview, url, repGyo, productType, isUnlock);
            }
            // Example: JSON with every property except isUnlock yields mask -1 & ~1 & ~64 = -66.
            // Bit 7 stays set, so the defaults constructor supplies isUnlock's declared default
            // and ignores the placeholder 0.
            Constructor<FaceBundleData> constructor;
            if ((constructor = this.constructorRef) == null) {
                final Class<? extends FaceBundleData> cls = FaceBundleData.class;
                // Parameters are the eight properties (long, long, four String, int, int), the int
                // mask and Kotlin's default-constructor marker. Any change to FaceBundleData's
                // constructor must be mirrored here or the lookup throws.
                constructor = (Constructor<FaceBundleData>)cls.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            // The same required checks as the direct path, repeated because this path is taken
            // instead of it.
            if (autoBeautyId == null) {
                throw Util.missingProperty("autoBeautyId", "autoBeautyId", reader);
            }
            if (name == null) {
                throw Util.missingProperty("name", "name", reader);
            }
            if (preview == null) {
                throw Util.missingProperty("preview", "preview", reader);
            }
            if (url == null) {
                throw Util.missingProperty("url", "url", reader);
            }
            if (repGyo != null) {
                // Reflection unboxes autoBeautyId into the long parameter, and null fills the
                // marker slot.
                return constructor.newInstance(id, autoBeautyId, name, preview, url, repGyo, productType, isUnlock, mask, null);
            }
            throw Util.missingProperty("repGyo", "repGyo", reader);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes all eight properties in options order. A null value_ is handed to NullChecker with a
     * nullSafe() hint.
     */
    public void toJsonNonNull(final JsonWriter writer, final FaceBundleData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, value_.getId());
            writer.name("autoBeautyId");
            this.longAdapter.toJson(writer, value_.getAutoBeautyId());
            writer.name("name");
            this.stringAdapter.toJson(writer, value_.getName());
            writer.name("preview");
            this.stringAdapter.toJson(writer, value_.getPreview());
            writer.name("url");
            this.stringAdapter.toJson(writer, value_.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, value_.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, value_.getProductType());
            writer.name("isUnlock");
            // The getter is isUnlock() rather than getIsUnlock(), following Kotlin's accessor
            // naming for properties that start with "is".
            this.intAdapter.toJson(writer, value_.isUnlock());
            writer.endObject();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 36 = 21 + 14 + 1 characters.
        return new StringBuilder(36).append("GeneratedJsonAdapter(").append("FaceBundleData").append(')').toString();
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the caught Throwable unwrapped; the generic cast only hides checked exceptions
        // from the compiler.
        throw (T) thrown;
    }
}
