/*
 * Converts FaceReshapeProductData to and from a JSON object with the keys id, materialId,
 * materialName, productType and isUnlock, using Moshi adapters for long, String and int that the
 * constructor obtains once. write emits the five keys in a fixed order through those delegate
 * adapters. fromJson reads keys in any order, skips unknown ones and rejects an explicit null. It
 * then builds the object directly when id was present, or otherwise through a reflectively
 * looked-up defaults constructor that is cached in a volatile field for later reads. id is the
 * only key a read may omit; a missing value for any other key ends in a missing-property error.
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

/** @noinspection ConstantConditions*/
public final class FaceReshapeProductDataJsonAdapter
        extends JsonAdapter {

    /**
     * Key table for selectName: each name's index is its case number in fromJson's switch, so
     * reordering the names means renumbering the cases.
     */
    public final JsonReader.Options options;

    
    /**
     * Shared by id and materialId in both directions.
     */
    public final JsonAdapter longAdapter;

    
    public final JsonAdapter stringAdapter;

    
    /**
     * Shared by productType and isUnlock; isUnlock is carried as an int on both sides.
     */
    public final JsonAdapter intAdapter;

    
    /**
     * Defaults constructor, looked up on the first read that lacks id. It is volatile so a
     * reference stored by one thread is seen by others; two threads racing on the first lookup
     * just repeat it.
     */
    public volatile Constructor constructor;

    
    public FaceReshapeProductDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "materialId", "materialName", "productType", "isUnlock");
        
        JsonAdapter longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "id");
        this.longAdapter = longAdapter;

        
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "materialName");
        this.stringAdapter = stringAdapter;

        
        JsonAdapter intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "productType");
        this.intAdapter = intAdapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        // The cast is unchecked, so a value of another type fails with ClassCastException before
        // anything is written.
        write(writer, (FaceReshapeProductData) value);
    }

    
    public void write(JsonWriter writer, FaceReshapeProductData value) throws IOException {
        // A null value throws NullPointerException, so nothing is written.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        // Primitives from the getters are boxed because the delegate adapters take Object.
        this.longAdapter.toJson(writer, Long.valueOf(value.getId()));
        writer.name("materialId");
        this.longAdapter.toJson(writer, Long.valueOf(value.getMaterialId()));
        writer.name("materialName");
        this.stringAdapter.toJson(writer, value.getMaterialName());
        writer.name("productType");
        this.intAdapter.toJson(writer, Integer.valueOf(value.getProductType()));
        writer.name("isUnlock");
        this.intAdapter.toJson(writer, Integer.valueOf(value.isUnlock()));
        writer.endObject();
    }

    
    public String toString() {
        // Capacity 44 is the exact length of the result: 20 for GeneratedJsonAdapter, 2 for the
        // parentheses and 22 for FaceReshapeProductData.
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("FaceReshapeProductData");
        sb.append(')');
        return sb.toString();
    }

    @Override
    public FaceReshapeProductData fromJson(JsonReader reader) throws IOException {
        try {
            // id starts as a non-null 0L placeholder; when the key is absent, bit 0 of the mask
            // stays set and the defaults constructor ignores this slot.
            Long id = 0L;
            reader.beginObject();
            Long materialId = null;
            String materialName = null;
            Integer productType = null;
            Integer isUnlock = null;
            // A cleared bit marks a property with a default value that was present in the input
            int mask = -1;
            while (reader.hasNext()) {
                // selectName yields the matched name's index in options, or -1 for an unknown key.
                switch (reader.selectName(this.options)) {
                    case -1:
                        // Both the unknown name and its whole value are consumed so the reader is
                        // positioned on the next key.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // A JSON null comes back from the delegate as null and fails here at once,
                        // so a present-but-null key is reported differently from an absent one.
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clears bit 0 (-1 becomes -2). id is the only defaulted property, so
                        // assigning -2 equals mask &= ~1.
                        mask = -2;
                        break;
                    case 1:
                        materialId = (Long) this.longAdapter.fromJson(reader);
                        if (materialId == null) {
                            throw Util.unexpectedNull("materialId", "materialId", reader);
                        }
                        break;
                    case 2:
                        materialName = (String) this.stringAdapter.fromJson(reader);
                        if (materialName == null) {
                            throw Util.unexpectedNull("materialName", "materialName", reader);
                        }
                        break;
                    case 3:
                        productType = (Integer) this.intAdapter.fromJson(reader);
                        if (productType == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        break;
                    case 4:
                        isUnlock = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -2 means id was read, so the public five-argument constructor can be called without
            // reflection.
            if (mask == -2) {
                // Required keys are checked only after endObject, in declaration order; input
                // {"id":1} therefore reports materialId.
                if (materialId == null) {
                    throw Util.missingProperty("materialId", "materialId", reader);
                }

                if (materialName == null) {
                    throw Util.missingProperty("materialName", "materialName", reader);
                }

                if (productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                }

                if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                }

                return new FaceReshapeProductData(id.longValue(), materialId.longValue(), materialName, productType.intValue(), isUnlock.intValue());
            } else {
                // Constructor that fills in defaults for the properties whose mask bit is still set
                Constructor constructor = this.constructor;
                if (constructor == null) {
                    // Signature of the synthetic defaults constructor: the five properties, then
                    // the int mask, then the marker type. A change to the data class's parameters
                    // must be mirrored here and in args.
                    Class[] types = new Class[7];
                    types[0] = long.class;
                    types[1] = long.class;
                    types[2] = String.class;
                    types[3] = int.class;
                    types[4] = int.class;
                    types[5] = int.class;
                    types[6] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    constructor = FaceReshapeProductData.class.getDeclaredConstructor(types);
                    this.constructor = constructor;
                }

                // The non-defaulted keys are required on this path too. Because they are checked
                // after the lookup, a failed lookup is reported before a missing key.
                if (materialId == null) {
                    throw Util.missingProperty("materialId", "materialId", reader);
                } else if (materialName == null) {
                    throw Util.missingProperty("materialName", "materialName", reader);
                } else if (productType == null) {
                    throw Util.missingProperty("productType", "productType", reader);
                } else if (isUnlock == null) {
                    throw Util.missingProperty("isUnlock", "isUnlock", reader);
                } else {
                    Object[] args = new Object[7];
                    args[0] = id;
                    args[1] = materialId;
                    args[2] = materialName;
                    args[3] = productType;
                    args[4] = isUnlock;
                    // Example: input without id leaves mask at -1, so bit 0 is set and the
                    // constructor substitutes its own default for the 0L in args[0].
                    args[5] = Integer.valueOf(mask);
                    // The marker slot is passed as null; its type only selects the constructor
                    // overload.
                    args[6] = null;
                    return (FaceReshapeProductData) constructor.newInstance(args);
                }
            }
        } catch (Throwable thrown) {
            // Every failure propagates unwrapped and undeclared. This includes Util errors and
            // reflection exceptions; an exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call site, so a
        // checked Throwable leaves fromJson without being declared. The RuntimeException return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
