/*
 * Converts CollageStickerData to and from JSON with Moshi, sharing one long, one String and one
 * int adapter across nine keys. fromJson reads keys in any order into nullable locals and rejects
 * explicit nulls. It then builds the object in one of two ways: the primary constructor when the
 * JSON supplied id, or a cached reflective defaults constructor guided by a bit mask when it did
 * not. The key categoryId is not a constructor argument: it is copied into the object's sort key
 * after construction. writeValue writes the sort key back under that same key, so the two
 * directions mirror each other.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CollageStickerDataJsonAdapter
        extends JsonAdapter {

    /**
     * Key table matched by selectName. Each name's position is its case number in fromJson's
     * switch, so reordering these strings means renumbering the cases.
     */
    public final JsonReader.Options options;

    /**
     * Serves id, stickerId and categoryId in both directions.
     */
    public final JsonAdapter longAdapter;

    /**
     * Serves thumb, image, blendMode and repGyo.
     */
    public final JsonAdapter stringAdapter;

    /**
     * Serves productType and isUnlock.
     */
    public final JsonAdapter intAdapter;

    /**
     * Filled lazily on the first fromJson call whose JSON lacks id. It is volatile so that a
     * reference stored by one thread is visible to others; concurrent first calls may each do the
     * lookup and store an equivalent Constructor.
     */
    public volatile java.lang.reflect.Constructor<com.solvavan.riza.data.data.CollageStickerData> constructorRef;

    public CollageStickerDataJsonAdapter(Moshi moshi) {
        // The adapters are requested without any JsonQualifier annotations, and each one is reused
        // for every field of its type.
        Set emptySet = SetsKt.emptySet();

        options = JsonReader.Options.of("id", "stickerId", "thumb", "image", "blendMode", "repGyo", "productType", "isUnlock", "categoryId"
                );

        longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "thumb");
        intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "productType");
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "GeneratedJsonAdapter(" + "CollageStickerData" + ")";
    }

    @java.lang.Override
    public com.solvavan.riza.data.data.CollageStickerData fromJson(JsonReader reader) throws IOException {
        try {
            // Bit mask of parameters that still need their declared default. It starts with all
            // bits set (-1); bit 0 stands for id and is cleared once id is read, leaving -2.
            int mask_0 = -1;
            Long id = 0L;
            // These locals stay null until their key appears, which is how the checks after the
            // loop detect missing properties.
            Long stickerId = null;
            String thumb = null;
            String image = null;
            String blendMode = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            // Stays null unless the JSON has a categoryId key. After construction, a null leaves
            // the object's sort key unchanged, because setSortKey is given getSortKey's own value;
            // a present value replaces it.
            Long categoryId = null;
            reader.beginObject();
            while(reader.hasNext()) {
                // A key that occurs twice is read twice, and the later value overwrites the
                // earlier one.
                switch(reader.selectName(options)) {
                    case -1:
                        // selectName does not consume an unmatched name, so skipName must run
                        // before skipValue discards the value, nested objects and arrays included.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) longAdapter.fromJson(reader);
                        // Turns a JSON null into a JsonDataException that names the field and the
                        // reader path, instead of letting a null reach a primitive parameter.
                        if(id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        mask_0 = -2;
                        break;
                    case 1:
                        stickerId = (Long) longAdapter.fromJson(reader);
                        if(stickerId == null) {
                            throw Util.unexpectedNull("stickerId", "stickerId", reader);
                        }
                        break;
                    case 2:
                        thumb = (String) stringAdapter.fromJson(reader);
                        if(thumb == null) {
                            throw Util.unexpectedNull("thumb", "thumb", reader);
                        }
                        break;
                    case 3:
                        image = (String) stringAdapter.fromJson(reader);
                        if(image == null) {
                            throw Util.unexpectedNull("image", "image", reader);
                        }
                        break;
                    case 4:
                        blendMode = (String) stringAdapter.fromJson(reader);
                        if(blendMode == null) {
                            throw Util.unexpectedNull("blendMode", "blendMode", reader);
                        }
                        break;
                    case 5:
                        repGyo = (String) stringAdapter.fromJson(reader);
                        if(repGyo == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        break;
                    case 6:
                        productType = (Integer) intAdapter.fromJson(reader);
                        if(productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        break;
                    case 7:
                        isUnlock = (Integer) intAdapter.fromJson(reader);
                        if(isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                    case 8:
                        categoryId = (Long) longAdapter.fromJson(reader);
                        if(categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            com.solvavan.riza.data.data.CollageStickerData result;
            // Example: an object with "id":7 sets mask_0 to -2 and takes this branch. The same
            // object without id keeps -1 and goes through the reflective constructor, which
            // applies the declared default for id.
            if(mask_0 == -2) {
                // Every parameter with a default was read; call the primary constructor directly
                if(stickerId == null) {
                    // Required properties are checked in declaration order, so when several are
                    // missing the error names the first one: stickerId before thumb, and so on.
                    throw Util.missingProperty("stickerId", "stickerId", reader);
                }
                if(thumb == null) {
                    throw Util.missingProperty("thumb", "thumb", reader);
                }
                if(image == null) {
                    throw Util.missingProperty("image", "image", reader);
                }
                if(blendMode == null) {
                    throw Util.missingProperty("blendMode", "blendMode", reader);
                }
                if(repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if(productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if(isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                result = new com.solvavan.riza.data.data.CollageStickerData(
                        id,
                        stickerId,
                        thumb,
                        image,
                        blendMode,
                        repGyo,
                        productType,
                        isUnlock
                );
            } else {
                // Reflectively invoke the synthetic defaults constructor, passing default values for primitives
                Constructor<com.solvavan.riza.data.data.CollageStickerData> localConstructor = this.constructorRef;
                // The lookup happens once per adapter instance. getDeclaredConstructor throws
                // NoSuchMethodException if this parameter list no longer matches the class, and
                // the catch below rethrows that unchanged.
                if(localConstructor == null) {
                    // Takes the eight constructor parameters in primitive form, then an int mask,
                    // then the marker type that identifies the synthetic defaults constructor.
                    localConstructor = com.solvavan.riza.data.data.CollageStickerData.class.getDeclaredConstructor(
                            long.class,
                            long.class,
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            int.class,
                            int.class,
                            int.class,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    );
                    this.constructorRef = localConstructor;
                }
                // These checks run after the constructor lookup, so a lookup failure is reported
                // before any missing-property error.
                if(stickerId == null) {
                    throw Util.missingProperty("stickerId", "stickerId", reader);
                }
                if(thumb == null) {
                    throw Util.missingProperty("thumb", "thumb", reader);
                }
                if(image == null) {
                    throw Util.missingProperty("image", "image", reader);
                }
                if(blendMode == null) {
                    throw Util.missingProperty("blendMode", "blendMode", reader);
                }
                if(repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                }
                if(productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }
                if(isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }
                // Boxed id, stickerId, productType and isUnlock are unboxed into the primitive
                // parameters. mask_0 tells the constructor which parameters take defaults, and
                // null fills the marker slot. An exception thrown by the constructor itself
                // arrives wrapped in InvocationTargetException.
                result = localConstructor.newInstance(
                        id,
                        stickerId,
                        thumb,
                        image,
                        blendMode,
                        repGyo,
                        productType,
                        isUnlock,
                        mask_0,
                        (null)
                );
            }
            // categoryId is not a constructor parameter, so it is set afterwards
            result.setSortKey((categoryId != null) ? categoryId : result.getSortKey());
            return result;
        } catch (Throwable thrown) {
            // Every throwable leaves unchanged through sneakyThrow, including JsonDataException,
            // IOException and reflection exceptions. The throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @java.lang.Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // A value of another type fails here with ClassCastException.
        writeValue(writer, (com.solvavan.riza.data.data.CollageStickerData) value);
    }

    public void writeValue(JsonWriter writer, com.solvavan.riza.data.data.CollageStickerData value_) throws java.io.IOException {
        if (value_ == null) {
            // Null cannot be written through this adapter, and the message points callers to
            // nullSafe(). The return keeps value_ from being dereferenced if that call returns.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Keys are written in the same order as the options table, each name immediately before
        // its value.
        writer.beginObject();
        writer.name("id");
        longAdapter.toJson(writer, value_.getId());
        writer.name("stickerId");
        longAdapter.toJson(writer, value_.getStickerId());
        writer.name("thumb");
        stringAdapter.toJson(writer, value_.getThumb());
        writer.name("image");
        stringAdapter.toJson(writer, value_.getImage());
        writer.name("blendMode");
        stringAdapter.toJson(writer, value_.getBlendMode());
        writer.name("repGyo");
        stringAdapter.toJson(writer, value_.getRepGyo());
        writer.name("productType");
        // productType and isUnlock both go through the int adapter, so they are written as JSON
        // numbers.
        intAdapter.toJson(writer, value_.getProductType());
        writer.name("isUnlock");
        intAdapter.toJson(writer, value_.isUnlock());
        writer.name("categoryId");
        // The sort key is written under categoryId, the key that fromJson copies back into
        // setSortKey, so a written object reads back with the same sort key.
        longAdapter.toJson(writer, value_.getSortKey());
        writer.endObject();
    }

    // Rethrows any throwable, checked reflection exceptions included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast checks nothing and the original throwable is
        // thrown as it is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
