/*
 * Converts CameraIPaletteData to and from a JSON object with nine keys, using the Moshi adapter
 * API. fromJson reads keys in any order and records which defaultable constructor parameters were
 * supplied in a bit mask. With all of them present it calls the plain constructor; otherwise it
 * calls a reflective constructor that takes the mask. categoryId is not a constructor argument, so
 * it is applied to sortIndex after construction. writeValue emits the same nine keys in a fixed
 * order, taking categoryId from sortIndex, so a written object reads back with the same values.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class CameraIPaletteDataJsonAdapter extends JsonAdapter {
    /**
     * The order of these names fixes the indices that selectName returns, and the fromJson switch
     * depends on them: 0 is id and 8 is categoryId. Reordering or inserting a name means
     * renumbering every case.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter longAdapter;
    public final JsonAdapter intAdapter;
    /**
     * Caches the reflective mask-taking constructor after its first lookup. It is volatile so a
     * value written by one thread is seen by others; two threads looking it up at the same moment
     * just do the lookup twice.
     */
    public volatile Constructor constructorRef;

    /**
     * Three adapters cover all nine fields: longs for id, filterId and categoryId, strings for the
     * four text fields, and ints for productType and isUnlock. The empty set asks for adapters
     * with no qualifier annotations.
     */
    public CameraIPaletteDataJsonAdapter(Moshi jsonParser) {
        JsonReader.Options names = JsonReader.Options.of("id", "filterId", "filterName", "preview", "url", "repGyo", "productType", "isUnlock", "categoryId");
        this.options = names;
        Set n = SetsKt.emptySet();
        JsonAdapter adapter = jsonParser.adapter(Long.TYPE, n, "id");
        this.longAdapter = adapter;
        n = SetsKt.emptySet();
        adapter = jsonParser.adapter(String.class, n, "filterName");
        this.stringAdapter = adapter;
        n = SetsKt.emptySet();
        adapter = jsonParser.adapter(Integer.TYPE, n, "productType");
        this.intAdapter = adapter;
    }

    /**
     * Casts to CameraIPaletteData, so passing any other type throws ClassCastException before
     * anything is written.
     */
    @Override
    public void toJson(JsonWriter writer, Object object) throws IOException {
        writeValue(writer, (CameraIPaletteData) object);
    }

    /**
     * Throws through Util.unexpectedNull when a key holds JSON null, and through
     * Util.missingProperty when filterId, filterName, preview, url or repGyo is absent. For a
     * duplicate key the last value wins.
     */
    @Override
    public CameraIPaletteData fromJson(JsonReader reader) throws IOException {
        try {
            // The starting zeros reach the constructor only in argument slots whose mask bit is
            // still set, and the mask-taking constructor applies the class defaults to those
            // slots. isUnlock starts out sharing the same boxed zero.
            Long id = 0L;
            Integer productType = 0;
            reader.beginObject();
            Long categoryId = null;
            // All bits start set. Reading id clears bit 0, productType clears bit 6 and isUnlock
            // clears bit 7, matching their positions in the constructor's parameter list.
            int i = -1;
            Integer isUnlock = productType;
            Long filterId = null;
            String filterName = null;
            String preview = null;
            String url = null;
            String repGyo = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // selectName returns -1 for a name not in options; both the name and its whole
                    // value are skipped, so extra keys are ignored.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Clearing the bit again on a duplicate key changes nothing, so the mask
                        // stays correct.
                        i = (i & -2);
                        break;
                    case 1:
                        // filterId and the four string fields have no mask bit, because they have
                        // no default. Their presence is checked after the loop instead.
                        filterId = (Long) this.longAdapter.fromJson(reader);
                        if (filterId == null) {
                            throw Util.unexpectedNull("filterId", "filterId", reader);
                        }
                        break;
                    case 2:
                        filterName = (String) this.stringAdapter.fromJson(reader);
                        if (filterName == null) {
                            throw Util.unexpectedNull("filterName", "filterName", reader);
                        }
                        break;
                    case 3:
                        preview = (String) this.stringAdapter.fromJson(reader);
                        if (preview == null) {
                            throw Util.unexpectedNull("preview", "preview", reader);
                        }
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
                        i = (i & -65);
                        break;
                    case 7:
                        isUnlock = (Integer) this.intAdapter.fromJson(reader);
                        if (isUnlock == null) {
                            throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                        }
                        i = (i & -129);
                        break;
                    case 8:
                        // categoryId is held until the object exists and then goes into sortIndex,
                        // because the constructor takes no such parameter.
                        categoryId = (Long) this.longAdapter.fromJson(reader);
                        if (categoryId == null) {
                            throw Util.unexpectedNull("categoryId", "categoryId", reader);
                        }
                        break;
                    default:
                        break;
                }
            }
            // endObject consumes the closing brace, so the reader is left positioned after this
            // object.
            reader.endObject();
            CameraIPaletteData cameraIPaletteData;
            // -194 is every bit set except 0, 6 and 7 (1 + 64 + 128 = 193, and ~193 = -194). It
            // holds only when id, productType and isUnlock were all read. For example, JSON with
            // only id leaves the mask at -2, which takes the reflective path.
            if (-194 == i) {
                if (filterId == null) {
                    throw Util.missingProperty("filterId", "filterId", reader);
                } else if (filterName == null) {
                    throw Util.missingProperty("filterName", "filterName", reader);
                } else if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                } else if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                } else if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                } else {
                    cameraIPaletteData = new CameraIPaletteData(id.longValue(), filterId.longValue(), filterName, preview, url, repGyo, productType.intValue(), isUnlock.intValue());
                }
            } else {
                // The constructor is found on the first call that takes this path. Its parameters
                // are the eight field types, then an int mask, then Moshi's marker type.
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    constructor = CameraIPaletteData.class.getDeclaredConstructor(new Class[]{Long.TYPE, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructorRef = constructor;
                }
                // The lookup above runs before these checks, so a failed lookup is reported ahead
                // of a missing property.
                if (filterId == null) {
                    throw Util.missingProperty("filterId", "filterId", reader);
                } else if (filterName == null) {
                    throw Util.missingProperty("filterName", "filterName", reader);
                } else if (preview == null) {
                    throw Util.missingProperty("preview", "preview", reader);
                } else if (url == null) {
                    throw Util.missingProperty("url", "url", reader);
                } else if (repGyo == null) {
                    throw Util.missingProperty("repGyo", "repGyo", reader);
                } else {
                    // The arguments follow the lookup's parameter order. The mask goes in the int
                    // slot, and null fills the marker slot.
                    Object[] objArr = new Object[]{id, filterId, filterName, preview, url, repGyo, productType, isUnlock, Integer.valueOf(i), null};
                    cameraIPaletteData = (CameraIPaletteData) constructor.newInstance(objArr);
                }
            }
            // Without categoryId in the JSON, sortIndex keeps whatever value the constructor gave
            // it.
            cameraIPaletteData.setSortIndex(categoryId != null ? categoryId.longValue() : cameraIPaletteData.getSortIndex());
            return cameraIPaletteData;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null value goes to NullChecker.throwNullPointer, and nothing is written. To write nulls,
     * callers use the nullSafe() wrapper that the message names.
     */
    public void writeValue(JsonWriter writer, CameraIPaletteData cameraIPaletteData) throws IOException {
        if (cameraIPaletteData == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(cameraIPaletteData.getId()));
            writer.name("filterId");
            this.longAdapter.toJson(writer, Long.valueOf(cameraIPaletteData.getFilterId()));
            writer.name("filterName");
            this.stringAdapter.toJson(writer, cameraIPaletteData.getFilterName());
            writer.name("preview");
            this.stringAdapter.toJson(writer, cameraIPaletteData.getPreview());
            writer.name("url");
            this.stringAdapter.toJson(writer, cameraIPaletteData.getUrl());
            writer.name("repGyo");
            this.stringAdapter.toJson(writer, cameraIPaletteData.getRepGyo());
            writer.name("productType");
            this.intAdapter.toJson(writer, Integer.valueOf(cameraIPaletteData.getProductType()));
            writer.name("isUnlock");
            this.intAdapter.toJson(writer, Integer.valueOf(cameraIPaletteData.isUnlock()));
            // sortIndex is written under the key categoryId, which mirrors how fromJson reads it
            // back.
            writer.name("categoryId");
            this.longAdapter.toJson(writer, Long.valueOf(cameraIPaletteData.getSortIndex()));
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // 40 is the exact length of the string appended below, so the builder never grows.
        int length = 40;
        StringBuilder stringBuilder = new StringBuilder(length);
        return stringBuilder.append("GeneratedJsonAdapter(CameraIPaletteData)").toString();
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast makes the compiler treat any Throwable as unchecked, so the checked
        // exceptions need no throws clause. The method never returns; its return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
