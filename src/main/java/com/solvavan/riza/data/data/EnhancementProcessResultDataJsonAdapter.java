/*
 * Converts EnhancementProcessResultData to and from JSON, using an int adapter for the required
 * resultType and a String adapter for image, which may be null or absent. fromJson uses a bit mask
 * to track whether the image key appeared. If it did, the data constructor is called directly with
 * whatever image held. Otherwise a cached synthetic defaults constructor is invoked, so the class
 * supplies image's default. writeValue writes both keys.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class EnhancementProcessResultDataJsonAdapter
        extends JsonAdapter {

    public final JsonReader.Options options;

    /**
     * Reads and writes resultType.
     */
    public final JsonAdapter intAdapter;

    /**
     * Reads and writes image. Its result is not null-checked, so a JSON null is accepted.
     */
    public final JsonAdapter stringAdapter;

    /**
     * Cached after the first fromJson call that lacks image. It is volatile so other threads see
     * the stored reference; concurrent first calls may each perform the lookup.
     */
    public volatile java.lang.reflect.Constructor<com.solvavan.riza.data.data.EnhancementProcessResultData> constructorRef;

    public EnhancementProcessResultDataJsonAdapter(Moshi moshi) {
        Set emptySet = SetsKt.emptySet();

        options = JsonReader.Options.of("resultType", "image");

        intAdapter = moshi.adapter(Integer.TYPE, emptySet, "resultType");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(" + "EnhancementProcessResultData" + ")";
    }

    @java.lang.Override
    public com.solvavan.riza.data.data.EnhancementProcessResultData fromJson(JsonReader reader) throws IOException {
        try {
            // Bit 1 stands for image, the second parameter, and clearing it turns -1 into -3. Bit
            // 0, for resultType, is never cleared here.
            int mask_0 = -1;
            Integer resultType = null;
            String image = null;
            reader.beginObject();
            while(reader.hasNext()) {
                switch(reader.selectName(options)) {
                    case -1:
                        // selectName leaves an unmatched name unconsumed, so it is skipped before
                        // its value.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        resultType = (Integer) intAdapter.fromJson(reader);
                        // A JSON null becomes a JsonDataException naming the field and path.
                        if(resultType == null) {
                            throw Util.unexpectedNull("resultType", "resultType", reader);
                        }
                        break;
                    case 1:
                        image = (String) stringAdapter.fromJson(reader);
                        // Set even when image is JSON null, so an explicit null goes to the
                        // constructor rather than being replaced by the default.
                        mask_0 = -3;
                        break;
                }
            }
            reader.endObject();
            // Example: {"resultType":2,"image":null} gives -3 and constructs directly with a null
            // image. {"resultType":2} keeps -1 and goes through the reflective constructor.
            if(mask_0 == -3) {
                // Every parameter with a default was read; call the primary constructor directly
                if(resultType == null) {
                    throw Util.missingProperty("resultType", "resultType", reader);
                }
                return new com.solvavan.riza.data.data.EnhancementProcessResultData(
                        resultType,
                        image
                );
            }
            else {
                // Reflectively invoke the synthetic defaults constructor, passing default values for primitives
                Constructor<com.solvavan.riza.data.data.EnhancementProcessResultData> localConstructor = this.constructorRef;
                if(localConstructor == null) {
                    // Takes resultType as int, then image, the int mask and the marker class that
                    // identifies the synthetic constructor. A mismatch throws
                    // NoSuchMethodException, which the catch rethrows unchanged.
                    localConstructor = com.solvavan.riza.data.data.EnhancementProcessResultData.class.getDeclaredConstructor(
                            int.class,
                            String.class,
                            int.class,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    );
                    this.constructorRef = localConstructor;
                }
                if(resultType == null) {
                    throw Util.missingProperty("resultType", "resultType", reader);
                }
                // With bit 1 set in mask_0, the constructor takes image's declared default. The
                // final null fills the marker parameter, and constructor exceptions arrive wrapped
                // in InvocationTargetException.
                return localConstructor.newInstance(
                        resultType,
                        image,
                        mask_0,
                        (null)
                );
            }
        } catch (Throwable thrown) {
            // Every throwable leaves unchanged. sneakyThrow never returns, so the throw keyword
            // only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @java.lang.Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeValue(writer, (com.solvavan.riza.data.data.EnhancementProcessResultData) value);
    }

    public void writeValue(JsonWriter writer, com.solvavan.riza.data.data.EnhancementProcessResultData value_) throws java.io.IOException {
        if (value_ == null) {
            // Null is refused with a message pointing to nullSafe(). The return keeps value_ from
            // being dereferenced if that call returns.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Keys go out in options-table order, each name immediately before its value.
        writer.beginObject();
        writer.name("resultType");
        intAdapter.toJson(writer, value_.getResultType());
        writer.name("image");
        stringAdapter.toJson(writer, value_.getImage());
        writer.endObject();
    }

    // Rethrows any throwable, checked reflection exceptions included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original throwable is thrown
        // as it is.
        throw (T) thrown;
    }
}
