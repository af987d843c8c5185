/*
 * Converts a BackgroundFrame2ContentData to and from a JSON object with eleven keys, passing each
 * value to an adapter built once from the Moshi instance. The fill image and cutout image lists
 * share one list adapter, and scaleType and isBatchChangeImage share one int adapter. While
 * reading, a bit mask records which keys were seen. When all eleven keys appear, the public
 * constructor is called directly. Otherwise a defaults constructor is found by reflection, cached
 * in constructorRef, and given the mask so that unread properties take their defaults. Writing
 * emits every key in the same order as options.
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

public final class BackgroundFrame2ContentDataJsonAdapter
        extends JsonAdapter {
    /**
     * Holds the reflective constructor, which is looked up on the first read that lacks some key.
     * The field is volatile so that a lookup done on one thread is visible to other threads; a
     * race between threads only repeats the lookup.
     */
    public volatile Constructor constructorRef;
    /**
     * A key's position in this list is both the value selectName returns and the mask bit that
     * reading the key clears. For example, fillImages clears bit 0x1 and stickerText clears bit
     * 0x400.
     */
    public final JsonReader.Options options = JsonReader.Options.of("fillImages", "cutoutImages", "stickerImages",
            "scaleType", "filterId", "filterFilename", "filterSharpness", "stickerList", "isBatchChangeImage",
            "stickerColor", "stickerText");
    /**
     * Handles List of FillImage for both fillImages and cutoutImages.
     */
    public final JsonAdapter fillImagesAdapter;
    public final JsonAdapter stickerImagesAdapter;
    /**
     * Handles int for both scaleType and isBatchChangeImage.
     */
    public final JsonAdapter scaleTypeAdapter;
    public final JsonAdapter filterIdAdapter;
    public final JsonAdapter filterFilenameAdapter;
    public final JsonAdapter filterSharpnessAdapter;
    public final JsonAdapter stickerListAdapter;
    public final JsonAdapter stickerColorAdapter;
    public final JsonAdapter stickerTextAdapter;

    public BackgroundFrame2ContentDataJsonAdapter(Moshi jsonParser) {
        this.fillImagesAdapter = jsonParser.adapter(
                Types.newParameterizedType(List.class, BackgroundFrame2ContentData.FillImage.class),
                SetsKt.emptySet(), "fillImages");
        this.stickerImagesAdapter = jsonParser.adapter(
                Types.newParameterizedType(List.class, BackgroundFrame2ContentData.StickerImage.class),
                SetsKt.emptySet(), "stickerImages");
        this.scaleTypeAdapter = jsonParser.adapter(int.class, SetsKt.emptySet(), "scaleType");
        this.filterIdAdapter = jsonParser.adapter(long.class, SetsKt.emptySet(), "filterId");
        this.filterFilenameAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(),
                "filterFilename");
        this.filterSharpnessAdapter = jsonParser.adapter(float.class, SetsKt.emptySet(), "filterSharpness");
        this.stickerListAdapter = jsonParser.adapter(
                Types.newParameterizedType(List.class, BackgroundFrame2ContentData.StickerList.class),
                SetsKt.emptySet(), "stickerList");
        this.stickerColorAdapter = jsonParser.adapter(
                BackgroundFrame2ContentData.StickerColor.class, SetsKt.emptySet(),
                "stickerColor");
        this.stickerTextAdapter = jsonParser.adapter(
                Types.newParameterizedType(List.class, BackgroundFrame2ContentData.StickerText.class),
                SetsKt.emptySet(), "stickerText");
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeContentData(writer, (BackgroundFrame2ContentData) value);
    }

    @Override
    public BackgroundFrame2ContentData fromJson(JsonReader reader) throws IOException {
        try {
            // Primitive properties start as boxed zeros so that the reflective path never passes
            // null for a primitive parameter, which newInstance rejects. When the key is absent,
            // the mask bit stays set and marks the value for the defaults constructor to replace.
            Integer scaleType = 0;
            Long filterId = 0L;
            Float filterSharpness = 0.0F;
            reader.beginObject();
            // Each cleared bit marks a property with a default value that was read from the JSON
            int mask = -1;
            // Starts from scaleType's zero box, so isBatchChangeImage is also 0 until its key is
            // read.
            Integer isBatchChangeImage = scaleType;
            List stickerList = null;
            BackgroundFrame2ContentData.StickerColor stickerColor = null;
            List fillImages = null;
            List cutoutImages = null;
            List stickerImages = null;
            String filterFilename = null;
            List stickerText = null;
            // A repeated key overwrites the earlier value and clears the same bit again, so
            // duplicate keys do not change the mask result.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        fillImages = (List) this.fillImagesAdapter.fromJson(reader);
                        if (fillImages == null) {
                            throw Util.unexpectedNull("fillImages", "fillImages", reader);
                        }
                        mask &= ~1;
                        continue;
                    }
                    case 1: {
                        cutoutImages = (List) this.fillImagesAdapter.fromJson(reader);
                        if (cutoutImages == null) {
                            throw Util.unexpectedNull("cutoutImages", "cutoutImages", reader);
                        }
                        mask &= ~2;
                        continue;
                    }
                    case 2: {
                        stickerImages = (List) this.stickerImagesAdapter.fromJson(reader);
                        if (stickerImages == null) {
                            throw Util.unexpectedNull("stickerImages", "stickerImages", reader);
                        }
                        mask &= ~4;
                        continue;
                    }
                    case 3: {
                        scaleType = (Integer) this.scaleTypeAdapter.fromJson(reader);
                        if (scaleType == null) {
                            throw Util.unexpectedNull("scaleType", "scaleType", reader);
                        }
                        mask &= ~8;
                        continue;
                    }
                    case 4: {
                        filterId = (Long) this.filterIdAdapter.fromJson(reader);
                        if (filterId == null) {
                            throw Util.unexpectedNull("filterId", "filterId", reader);
                        }
                        mask &= ~0x10;
                        continue;
                    }
                    case 5: {
                        // filterFilename, like stickerColor below, accepts an explicit JSON null.
                        // The null is stored and the bit (0x20) is still cleared, so the null
                        // overrides the default instead of falling back to it.
                        filterFilename = (String) this.filterFilenameAdapter.fromJson(reader);
                        mask &= ~0x20;
                        continue;
                    }
                    case 6: {
                        filterSharpness = (Float) this.filterSharpnessAdapter.fromJson(reader);
                        if (filterSharpness == null) {
                            throw Util.unexpectedNull("filterSharpness", "filterSharpness", reader);
                        }
                        mask &= ~0x40;
                        continue;
                    }
                    case 7: {
                        stickerList = (List) this.stickerListAdapter.fromJson(reader);
                        if (stickerList == null) {
                            throw Util.unexpectedNull("stickerList", "stickerList", reader);
                        }
                        mask &= ~0x80;
                        continue;
                    }
                    case 8: {
                        isBatchChangeImage = (Integer) this.scaleTypeAdapter.fromJson(reader);
                        if (isBatchChangeImage == null) {
                            throw Util.unexpectedNull("isBatchChangeImage", "isBatchChangeImage", reader);
                        }
                        mask &= ~0x100;
                        continue;
                    }
                    case 9: {
                        stickerColor = (BackgroundFrame2ContentData.StickerColor) this.stickerColorAdapter.fromJson(reader);
                        mask &= ~0x200;
                        continue;
                    }
                    case 10: {
                        stickerText = (List) this.stickerTextAdapter.fromJson(reader);
                        if (stickerText == null) {
                            throw Util.unexpectedNull("stickerText", "stickerText", reader);
                        }
                        mask &= ~0x400;
                        continue;
                    }
                    default:
                        continue;
                }
            }
            reader.endObject();
            // Clearing all eleven bits leaves ~0x7FF, which is -2048, and means every key was
            // read. For example, reading only fillImages and scaleType clears bits 0 and 3, which
            // gives -10 and takes the reflective path.
            if (mask == -2048) {
                return new BackgroundFrame2ContentData(fillImages, cutoutImages, stickerImages, scaleType.intValue(),
                        filterId.longValue(), filterFilename, filterSharpness.floatValue(), stickerList,
                        isBatchChangeImage.intValue(), stickerColor, stickerText);
            }
            // The parameter list of the defaults constructor is the eleven property types,
            // followed by the int mask and Moshi's default-constructor marker type.
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                final Class[] array = new Class[13];
                array[0] = List.class;
                array[1] = List.class;
                array[2] = List.class;
                array[3] = int.class;
                array[4] = long.class;
                array[5] = String.class;
                array[6] = float.class;
                array[7] = List.class;
                array[8] = int.class;
                array[9] = BackgroundFrame2ContentData.StickerColor.class;
                array[10] = List.class;
                array[11] = int.class;
                array[12] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                constructor = BackgroundFrame2ContentData.class.getDeclaredConstructor(array);
                this.constructorRef = constructor;
            }
            // The arguments follow the parameter list above. An unread list property is passed as
            // null with its mask bit still set, and the marker slot is null.
            final Object[] array2 = new Object[13];
            array2[0] = fillImages;
            array2[1] = cutoutImages;
            array2[2] = stickerImages;
            array2[3] = scaleType;
            array2[4] = filterId;
            array2[5] = filterFilename;
            array2[6] = filterSharpness;
            array2[7] = stickerList;
            array2[8] = isBatchChangeImage;
            array2[9] = stickerColor;
            array2[10] = stickerText;
            array2[11] = mask;
            array2[12] = null;
            // An exception thrown inside the constructor arrives wrapped by reflection and passes
            // through the catch below without change.
            return (BackgroundFrame2ContentData) constructor.newInstance(array2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the eleven keys in options order, and isBatchChangeImage goes through the same int
     * adapter as scaleType. A null value writes nothing and is passed to NullChecker.fail with a
     * hint to use nullSafe.
     */
    public void writeContentData(JsonWriter writer, BackgroundFrame2ContentData value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("fillImages");
            this.fillImagesAdapter.toJson(writer, value.getFillImages());
            writer.name("cutoutImages");
            this.fillImagesAdapter.toJson(writer, value.getCutoutImages());
            writer.name("stickerImages");
            this.stickerImagesAdapter.toJson(writer, value.getStickerImages());
            writer.name("scaleType");
            this.scaleTypeAdapter.toJson(writer, value.getScaleType());
            writer.name("filterId");
            this.filterIdAdapter.toJson(writer, value.getFilterId());
            writer.name("filterFilename");
            this.filterFilenameAdapter.toJson(writer, value.getFilterFilename());
            writer.name("filterSharpness");
            this.filterSharpnessAdapter.toJson(writer, value.getFilterSharpness());
            writer.name("stickerList");
            this.stickerListAdapter.toJson(writer, value.getStickerList());
            writer.name("isBatchChangeImage");
            this.scaleTypeAdapter.toJson(writer, value.isBatchChangeImage());
            writer.name("stickerColor");
            this.stickerColorAdapter.toJson(writer, value.getStickerColor());
            writer.name("stickerText");
            this.stickerTextAdapter.toJson(writer, value.getStickerText());
            writer.endObject();
            return;
        }
        NullChecker.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity matches the result: 20 + 1 + 27 characters for the class name + 1 = 49.
        final StringBuilder sb = new StringBuilder(49);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("BackgroundFrame2ContentData");
        sb.append(')');
        final String string = sb.toString();
        return string;
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable escape as it is. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...), so that the compiler treats
        // the catch block as ending the method.
        throw (T) thrown;
    }
}
