/*
 * Converts CurvesPresetData to and from JSON with Moshi, sharing one long, one String and one int
 * adapter across six keys. fromJson collects values into nullable locals, turns explicit JSON
 * nulls into errors, and records in a bit mask whether id was supplied. With id present it calls
 * the data constructor directly. Without id, it looks up and caches the synthetic defaults
 * constructor, and the mask makes that constructor supply id's default. writeValue emits all six
 * keys in table order.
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

public final class CurvesPresetDataJsonAdapter
        extends JsonAdapter {

    /**
     * Order defines the case numbers in fromJson: id is 0, curveColorId is 1, and so on up to
     * isUnlock at 5.
     */
    public final JsonReader.Options options;

    /**
     * Used for both id and curveColorId.
     */
    public final JsonAdapter longAdapter;

    /**
     * Used for name and content.
     */
    public final JsonAdapter stringAdapter;

    /**
     * Used for productType and isUnlock.
     */
    public final JsonAdapter intAdapter;

    /**
     * Set on the first fromJson call that lacks id. It is volatile so the stored reference is
     * visible across threads; callers racing on the first lookup may each perform it.
     */
    public volatile java.lang.reflect.Constructor<com.solvavan.riza.data.data.CurvesPresetData> constructorRef;

    public CurvesPresetDataJsonAdapter(Moshi moshi) {
        Set emptySet = SetsKt.emptySet();

        options = JsonReader.Options.of("id", "curveColorId", "name", "content", "productType", "isUnlock"
                );

        longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "productType");
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(" + "CurvesPresetData" + ")";
    }

    @java.lang.Override
    public com.solvavan.riza.data.data.CurvesPresetData fromJson(JsonReader reader) throws IOException {
        try {
            // All bits set means every defaultable parameter takes its default. Only bit 0, for
            // id, is ever cleared, which gives -2.
            int mask_0 = -1;
            Long id = 0L;
            Long curveColorId = null;
            String name = null;
            String content = null;
            Integer productType = null;
            Integer isUnlock = null;
            reader.beginObject();
            while(reader.hasNext()) {
                switch(reader.selectName(options)) {
                    case -1:
                        // selectName leaves an unmatched name in place, so it is consumed before
                        // the value is skipped.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) longAdapter.fromJson(reader);
                        // An explicit null is rejected as a JsonDataException naming the field and
                        // path, rather than reaching a primitive parameter.
                        if(id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        mask_0 = -2;
                        break;
                    case 1:
                        curveColorId = (Long) longAdapter.fromJson(reader);
                        if(curveColorId == null) {
                            throw Util.unexpectedNull("curveColorId",
                                    "curveColorId", reader);
                        }
                        break;
                    case 2:
                        name = (String) stringAdapter.fromJson(reader);
                        if(name == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        break;
                    case 3:
                        content = (String) stringAdapter.fromJson(reader);
                        if(content == null) {
                            throw Util.unexpectedNull("content", "content", reader);
                        }
                        break;
                    case 4:
                        productType = (Integer) intAdapter.fromJson(reader);
                        if(productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        break;
                    case 5:
                        isUnlock = (Integer) intAdapter.fromJson(reader);
                        if(isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            // Example: JSON with all six keys gives -2 and takes this branch; dropping id leaves
            // -1 and the reflective branch, where the constructor applies id's declared default.
            // Either way, curveColorId, name, content, productType and isUnlock must all be
            // present.
            if(mask_0 == -2) {
                // Every parameter with a default was read; call the primary constructor directly
                if(curveColorId == null) {
                    // Checks follow declaration order, so the first missing property in that order
                    // is the one reported.
                    throw Util.missingProperty("curveColorId", "curveColorId", reader);
                }
                if(name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if(content == null) {
                    throw Util.missingProperty("content", "content", reader);
                }
                if(productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if(isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                return new com.solvavan.riza.data.data.CurvesPresetData(
                        id,
                        curveColorId,
                        name,
                        content,
                        productType,
                        isUnlock
                );
            }
            else {
                // Reflectively invoke the synthetic defaults constructor, passing default values for primitives
                Constructor<com.solvavan.riza.data.data.CurvesPresetData> localConstructor = this.constructorRef;
                if(localConstructor == null) {
                    // Takes six parameters in primitive form, then the int mask, then the marker
                    // class that identifies the synthetic constructor. A mismatch raises
                    // NoSuchMethodException, which the catch rethrows unchanged.
                    localConstructor = com.solvavan.riza.data.data.CurvesPresetData.class.getDeclaredConstructor(
                            long.class,
                            long.class,
                            String.class,
                            String.class,
                            int.class,
                            int.class,
                            int.class,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    );
                    this.constructorRef = localConstructor;
                }
                // Runs after the lookup, so a lookup failure surfaces before a missing-property
                // error.
                if(curveColorId == null) {
                    throw Util.missingProperty("curveColorId", "curveColorId", reader);
                }
                if(name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if(content == null) {
                    throw Util.missingProperty("content", "content", reader);
                }
                if(productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if(isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                // Boxed values are unboxed into the primitive parameters. mask_0 selects which
                // parameters take defaults, and null fills the marker slot. Exceptions thrown by
                // the constructor arrive wrapped in InvocationTargetException.
                return localConstructor.newInstance(
                        id,
                        curveColorId,
                        name,
                        content,
                        productType,
                        isUnlock,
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
        writeValue(writer, (com.solvavan.riza.data.data.CurvesPresetData) value);
    }

    public void writeValue(JsonWriter writer, com.solvavan.riza.data.data.CurvesPresetData value_) throws java.io.IOException {
        if (value_ == null) {
            // Null is refused with a message pointing to nullSafe(). The return keeps value_ from
            // being dereferenced if that call returns.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // id is written along with the other keys, so JSON produced here, when read back, has id
        // and takes the direct-constructor branch.
        writer.beginObject();
        writer.name("id");
        longAdapter.toJson(writer, value_.getId());
        writer.name("curveColorId");
        longAdapter.toJson(writer, value_.getCurveColorId());
        writer.name("name");
        stringAdapter.toJson(writer, value_.getName());
        writer.name("content");
        stringAdapter.toJson(writer, value_.getContent());
        writer.name("productType");
        intAdapter.toJson(writer, value_.getProductType());
        writer.name("isUnlock");
        intAdapter.toJson(writer, value_.isUnlock());
        writer.endObject();
    }

    // Rethrows any throwable, checked reflection exceptions included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original throwable is thrown
        // as it is.
        throw (T) thrown;
    }
}
