/*
 * Converts between JSON objects and CameraIAdjustmentData with Moshi, reading nine known keys and
 * writing all nine back in a fixed order. The constructor builds one key table and three delegate
 * adapters. fromJson walks the object, matches each key by its position in that table, and rejects
 * explicit nulls; it also rejects absent keys, except id. When id was read it calls the public
 * constructor directly; otherwise it looks up, caches and calls the synthetic default-argument
 * constructor by reflection. toJson needs a non-null value and hands each property to the matching
 * adapter.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.EmptySet;

public final class CameraIAdjustmentDataJsonAdapter extends JsonAdapter {
    /**
     * Found lazily on first use. It is volatile so a value stored by one thread is seen by others;
     * concurrent first calls may each look it up and store the same constructor.
     */
    public volatile Constructor constructorCache;
    /**
     * Positions in this table are the case numbers in fromJson: index 0 is id and 8 is isUnlock.
     * Reordering it means renumbering the switch.
     */
    public final JsonReader.Options options;
    /**
     * Shared by id and adjustmentId; stringAdapter serves the five text properties, and intAdapter
     * serves productType and isUnlock.
     */
    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter intAdapter;

    public CameraIAdjustmentDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "adjustmentId", "name", "unselectedIcon", "selectedIcon", "url", "repGyo", "productType", "isUnlock");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "productType");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            // id keeps 0 when its key is absent; that value is only a placeholder, because the
            // mask then tells the synthetic constructor to use the class default.
            long longValue = 0L;
            Long adjustmentId = null;
            String name = null;
            String unselectedIcon = null;
            String selectedIcon = null;
            String url = null;
            String repGyo = null;
            Integer productType = null;
            Integer isUnlock = null;
            reader.beginObject();
            // Starts with all bits set, and only reading id clears a bit (bit 0). After the loop,
            // -2 means id was present and -1 means it was not.
            int mask = -1;

            while (reader.hasNext()) {
                // selectName returns the key's index in options, or -1 for a key not in the table.
                // A repeated key is read again, and its later value replaces the earlier one.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        // Unknown keys are dropped along with their whole value, nested objects
                        // included, so extra fields do not fail the read.
                        reader.skipValue();
                        break;
                    case 0:
                        Long id = (Long) this.longAdapter.fromJson(reader);
                        // A key present with JSON null fails here; this is distinct from the key
                        // being absent, which is handled after the loop.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        longValue = id;
                        mask &= -2;  // Clear the id bit
                        break;
                    case 1:
                        Long adjustmentIdValue = (Long) this.longAdapter.fromJson(reader);
                        if (adjustmentIdValue == null) {
                            throw Util.unexpectedNull("adjustmentId", "adjustmentId", reader);
                        }
                        // adjustmentId and the remaining properties set no mask bit, so they have
                        // no default and must all appear in the input.
                        adjustmentId = adjustmentIdValue;
                        break;
                    case 2:
                        String nameValue = (String) this.stringAdapter.fromJson(reader);
                        if (nameValue == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                        name = nameValue;
                        break;
                    case 3:
                        String unselectedIconValue = (String) this.stringAdapter.fromJson(reader);
                        if (unselectedIconValue == null) {
                            throw Util.unexpectedNull("unselectedIcon", "unselectedIcon", reader);
                        }
                        unselectedIcon = unselectedIconValue;
                        break;
                    case 4:
                        String selectedIconValue = (String) this.stringAdapter.fromJson(reader);
                        if (selectedIconValue == null) {
                            throw Util.unexpectedNull("selectedIcon", "selectedIcon", reader);
                        }
                        selectedIcon = selectedIconValue;
                        break;
                    case 5:
                        String urlValue = (String) this.stringAdapter.fromJson(reader);
                        if (urlValue == null) {
                            throw Util.unexpectedNull("url", "url", reader);
                        }
                        url = urlValue;
                        break;
                    case 6:
                        String repGyoValue = (String) this.stringAdapter.fromJson(reader);
                        if (repGyoValue == null) {
                            throw Util.unexpectedNull("repGyo", "repGyo", reader);
                        }
                        repGyo = repGyoValue;
                        break;
                    case 7:
                        Integer productTypeValue = (Integer) this.intAdapter.fromJson(reader);
                        if (productTypeValue == null) {
                            throw Util.unexpectedNull("productType", "productType", reader);
                        }
                        productType = productTypeValue;
                        break;
                    case 8:
                        Integer isUnlockValue = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlockValue == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        isUnlock = isUnlockValue;
                        break;
                }
            }

            // Consumes the closing brace, so the reader sits just after this object for a caller
            // that reads further.
            reader.endObject();
            Object result;
            // Example: {"id":5,...} clears bit 0, giving -2 and this direct call. Without id the
            // mask stays -1 and the reflective branch runs.
            if (mask == -2) {
                // The checks run in declaration order, so when several keys are missing the error
                // names the first of them.
                if (adjustmentId == null) {
                    throw Util.missingProperty("adjustmentId", "adjustmentId", reader);
                }
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if (unselectedIcon == null) {
                    throw Util.missingProperty("unselectedIcon", "unselectedIcon", reader);
                }
                if (selectedIcon == null) {
                    throw Util.missingProperty("selectedIcon", "selectedIcon", reader);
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
                result = new CameraIAdjustmentData(longValue, adjustmentId, name, unselectedIcon, selectedIcon, url, repGyo, productType, isUnlock);
            } else {
                // Defaults are filled in by the synthetic constructor taking the mask and a marker
                Constructor constructor = this.constructorCache;
                if (constructor == null) {
                    // The parameter list is two longs, five strings and three ints, where the last
                    // int is the mask, followed by the marker type. Any change to the data class's
                    // properties must be mirrored here and in constructorArgs.
                    constructor = CameraIAdjustmentData.class.getDeclaredConstructor(Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = constructor;
                }

                // These are the same required-property checks as in the direct branch. They come
                // after the constructor lookup, so a failed lookup is reported before any missing
                // key.
                if (adjustmentId == null) {
                    throw Util.missingProperty("adjustmentId", "adjustmentId", reader);
                }
                if (name == null) {
                    throw Util.missingProperty("name", "name", reader);
                }
                if (unselectedIcon == null) {
                    throw Util.missingProperty("unselectedIcon", "unselectedIcon", reader);
                }
                if (selectedIcon == null) {
                    throw Util.missingProperty("selectedIcon", "selectedIcon", reader);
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
                // The mask and a null marker fill the last two slots. Because bit 0 is still set,
                // the synthetic constructor replaces the placeholder id with its default.
                Object[] constructorArgs = new Object[]{
                        longValue, adjustmentId, name, unselectedIcon, selectedIcon,
                        url, repGyo, productType, isUnlock, mask, null
                };
                result = constructor.newInstance(constructorArgs);
            }

            return (CameraIAdjustmentData) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value_) throws IOException {
        // The cast runs before the null check; a null reference casts without error.
        CameraIAdjustmentData value = (CameraIAdjustmentData) value_;
        if (value == null) {
            // Null is rejected rather than written; callers that need JSON null output wrap this
            // adapter with nullSafe().
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Every property is written on every call, so the output always carries all nine keys
            // in this order, whatever order the input had.
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, value.getId());
            writer.name("adjustmentId");
            this.longAdapter.toJson(writer, value.getAdjustmentId());
            writer.name("name");
            this.stringAdapter.toJson(writer, value.getName());
            writer.name("unselectedIcon");
            this.stringAdapter.toJson(writer, value.getUnselectedIcon());
            writer.name("selectedIcon");
            this.stringAdapter.toJson(writer, value.getSelectedIcon());
            writer.name("url");
            this.stringAdapter.toJson(writer, value.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, value.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, value.getProductType());
            writer.name("isUnlock");
            this.intAdapter.toJson(writer, value.isUnlock());
            writer.endObject();
        }
    }

    @Override
    public final String toString() {
        // Identifies this adapter when it is printed.
        return "GeneratedJsonAdapter(CameraIAdjustmentData)";
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave a method that does not declare
        // it. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
