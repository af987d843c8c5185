/*
 * Converts a BackgroundFrame2ContentData.StickerColor to and from a JSON object with the keys
 * defaultColor and list. The list value is a list of StickerColor.Item, handled by the adapter
 * that Moshi supplies for that type. Both keys are optional when reading: a bit mask records which
 * keys were seen. The public constructor runs when both keys were read; otherwise a cached
 * reflective defaults constructor receives the mask. Writing emits both keys.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundFrame2ContentData_StickerColorJsonAdapter
        extends JsonAdapter {
    public volatile Constructor constructorRef;
    /**
     * Index 0 (defaultColor) maps to mask bit 0x1, and index 1 (list) maps to mask bit 0x2.
     */
    public final JsonReader.Options options = JsonReader.Options.of("defaultColor", "list");
    public final JsonAdapter defaultColorAdapter;
    public final JsonAdapter listAdapter;

    public BackgroundFrame2ContentData_StickerColorJsonAdapter(Moshi jsonParser) {
        this.defaultColorAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(),
                "defaultColor");
        this.listAdapter = jsonParser.adapter(
                Types.newParameterizedType(List.class, BackgroundFrame2ContentData.StickerColor.Item.class),
                SetsKt.emptySet(), "list");
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeStickerColor(writer, (BackgroundFrame2ContentData.StickerColor) value);
    }

    @Override
    public BackgroundFrame2ContentData.StickerColor fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            String defaultColor = null;
            List list = null;
            // Each cleared bit marks a property with a default value that was read from the JSON
            int mask = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        // An explicit null for defaultColor is kept and still clears bit 0x1, so
                        // it overrides the default. By contrast, list rejects null.
                        defaultColor = (String) this.defaultColorAdapter.fromJson(reader);
                        mask &= ~1;
                        continue;
                    }
                    case 1: {
                        list = (List) this.listAdapter.fromJson(reader);
                        if (list == null) {
                            throw Util.unexpectedNull("list", "list", reader);
                        }
                        mask &= ~2;
                        continue;
                    }
                    default:
                        continue;
                }
            }
            reader.endObject();
            // Clearing both bits gives ~0x3, which is -4. Reading only list leaves the mask at -3,
            // so defaultColor comes from the defaults constructor.
            if (mask == -4) {
                return new BackgroundFrame2ContentData.StickerColor(defaultColor, list);
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // The property types, followed by the int mask and the marker type, match the four
                // arguments passed below.
                final Class[] array = {String.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER};
                constructor = BackgroundFrame2ContentData.StickerColor.class.getDeclaredConstructor(array);
                this.constructorRef = constructor;
            }
            // A missing list is passed as null with bit 0x2 still set, and the marker argument is
            // null.
            return (BackgroundFrame2ContentData.StickerColor) constructor.newInstance(defaultColor, list, mask, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A null value writes nothing and is passed to NullChecker.fail with a hint to use nullSafe.
     */
    public void writeStickerColor(JsonWriter writer, BackgroundFrame2ContentData.StickerColor value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("defaultColor");
            this.defaultColorAdapter.toJson(writer, value.getDefaultColor());
            writer.name("list");
            this.listAdapter.toJson(writer, value.getList());
            writer.endObject();
            return;
        }
        NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // This is the exact length of the result: 20 + 1 + 40 + 1 = 62.
        final StringBuilder sb = new StringBuilder(62);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("BackgroundFrame2ContentData.StickerColor");
        sb.append(')');
        final String string = sb.toString();
        return string;
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the caught throwable leaves as its own type without being
        // wrapped.
        throw (T) thrown;
    }
}
