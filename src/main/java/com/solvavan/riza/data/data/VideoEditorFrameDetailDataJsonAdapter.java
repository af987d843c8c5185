/*
 * Converts VideoEditorFrameDetailData to and from a JSON object of seven properties, reading with
 * per-type adapters obtained from a Moshi instance and skipping unknown names. Five properties are
 * required. "filterId" and "filterFilename" may be absent, and reading either one clears its own
 * bit in a mask. When both are read, the seven-argument constructor is called directly; otherwise
 * a reflective constructor receives the mask and fills defaults for the absent ones. Writing emits
 * all seven properties in the order of options.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

/**
 * toJson casts its raw Object argument, so passing any type other than VideoEditorFrameDetailData
 * fails with ClassCastException.
 */
public final class VideoEditorFrameDetailDataJsonAdapter extends JsonAdapter {

    // Cached synthetic constructor that applies default values for absent properties
    public volatile Constructor constructorCache;

    /**
     * selectName returns indices 0 to 6 in this order, and they must match the case labels in
     * fromJson.
     */
    public final JsonReader.Options options =
        JsonReader.Options.of("borderImage", "widthScale", "heightScale", "centralPointScale",
            "rotation", "filterId", "filterFilename");

    public final JsonAdapter borderImageAdapter;
    public final JsonAdapter floatAdapter;
    public final JsonAdapter floatListAdapter;
    public final JsonAdapter longAdapter;
    public final JsonAdapter filterFilenameAdapter;

    public VideoEditorFrameDetailDataJsonAdapter(Moshi jsonParser) {
        borderImageAdapter =
            jsonParser.adapter(String.class, SetsKt.emptySet(), "borderImage");
        floatAdapter = jsonParser.adapter(float.class, SetsKt.emptySet(), "widthScale");
        // Built for List<Float>, so centralPointScale is read as a list of boxed floats; its
        // length is never checked here or in fromJson.
        floatListAdapter =
            jsonParser.adapter(Types.newParameterizedType(java.util.List.class, Float.class),
                SetsKt.emptySet(), "centralPointScale");
        longAdapter = jsonParser.adapter(long.class, SetsKt.emptySet(), "filterId");
        // This adapter has the same String type as borderImageAdapter, but its result is the one
        // value fromJson accepts as null.
        filterFilenameAdapter =
            jsonParser.adapter(String.class, SetsKt.emptySet(), "filterFilename");
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object object) throws IOException {
        writeFrameDetailData(jsonWriter, (VideoEditorFrameDetailData) object);
    }

    @Override
    public VideoEditorFrameDetailData fromJson(JsonReader reader) throws IOException {
        try {
            // When filterId is absent, this 0L goes to the reflective constructor while bit 5
            // stays set, so the constructor's default is used instead.
            Long filterId = 0L;
            String borderImage = null;
            Float widthScale = null;
            Float heightScale = null;
            java.util.List<Float> centralPointScale = null;
            Float rotation = null;
            String filterFilename = null;
            // Bits cleared for "filterId" and "filterFilename"; -97 means the primary constructor applies
            int mask_ = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        borderImage = (String) this.borderImageAdapter.fromJson(reader);
                        if (borderImage == null) {
                            throw Util.unexpectedNull("borderImage", "borderImage", reader);
                        }
                        break;
                    case 1:
                        widthScale = (Float) this.floatAdapter.fromJson(reader);
                        if (widthScale == null) {
                            throw Util.unexpectedNull("widthScale", "widthScale", reader);
                        }
                        break;
                    case 2:
                        heightScale = (Float) this.floatAdapter.fromJson(reader);
                        if (heightScale == null) {
                            throw Util.unexpectedNull("heightScale", "heightScale", reader);
                        }
                        break;
                    case 3:
                        centralPointScale =
                            (java.util.List<Float>) this.floatListAdapter.fromJson(reader);
                        if (centralPointScale == null) {
                            throw Util.unexpectedNull("centralPointScale", "centralPointScale",
                                reader);
                        }
                        break;
                    case 4:
                        rotation = (Float) this.floatAdapter.fromJson(reader);
                        if (rotation == null) {
                            throw Util.unexpectedNull("rotation", "rotation", reader);
                        }
                        break;
                    case 5:
                        filterId = (Long) this.longAdapter.fromJson(reader);
                        if (filterId == null) {
                            throw Util.unexpectedNull("filterId", "filterId", reader);
                        }
                        // -33 clears bit 5 (value 32), which matches filterId's position as the
                        // sixth constructor parameter, index 5.
                        mask_ &= -33;
                        break;
                    case 6:
                        // An explicit JSON null passes without unexpectedNull and still clears bit
                        // 6 (value 64). The constructor therefore receives null rather than its
                        // default for filterFilename.
                        filterFilename = (String) this.filterFilenameAdapter.fromJson(reader);
                        mask_ &= -65;
                        break;
                }
            }
            reader.endObject();
            // Worked masks: both optional keys present gives -1 & -33 & -65 = -97 and the direct
            // call. Only filterId present leaves -33, so filterFilename is defaulted. Neither
            // present leaves -1, and both are defaulted.
            if (mask_ != -97) {
                @SuppressWarnings(value = "unchecked_cast")
                Constructor<VideoEditorFrameDetailData> localConstructor = this.constructorCache;
                if (localConstructor == null) {
                    // The constructor is looked up once and cached in the volatile field. The
                    // lookup runs before the required checks, so the cache is filled even when a
                    // check below then throws.
                    localConstructor =
                        VideoEditorFrameDetailData.class.getDeclaredConstructor(String.class,
                            float.class, float.class, java.util.List.class, float.class, long.class,
                            String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorCache = localConstructor;
                }
                if (borderImage == null) {
                    throw Util.missingProperty("borderImage", "borderImage", reader);
                }
                if (widthScale == null) {
                    throw Util.missingProperty("widthScale", "widthScale", reader);
                }
                if (heightScale == null) {
                    throw Util.missingProperty("heightScale", "heightScale", reader);
                }
                if (centralPointScale == null) {
                    throw Util.missingProperty("centralPointScale", "centralPointScale", reader);
                }
                if (rotation == null) {
                    throw Util.missingProperty("rotation", "rotation", reader);
                }
                // The nine slots hold the seven values in parameter order, then the mask, then
                // null for the marker parameter.
                Object[] arrayOfObject = new Object[9];
                arrayOfObject[0] = borderImage;
                arrayOfObject[1] = widthScale;
                arrayOfObject[2] = heightScale;
                arrayOfObject[3] = centralPointScale;
                arrayOfObject[4] = rotation;
                arrayOfObject[5] = filterId;
                arrayOfObject[6] = filterFilename;
                arrayOfObject[7] = mask_;
                arrayOfObject[8] = null;
                return localConstructor.newInstance(arrayOfObject);
            }
            // On this path both filterId and filterFilename came from the input, so no default is
            // involved and only the five required values still need checking.
            if (borderImage == null) {
                throw Util.missingProperty("borderImage", "borderImage", reader);
            }
            if (widthScale == null) {
                throw Util.missingProperty("widthScale", "widthScale", reader);
            }
            // Each float is unboxed only after its null check, so none of these conversions can
            // throw NullPointerException.
            float widthScaleNotnull = widthScale;
            if (heightScale == null) {
                throw Util.missingProperty("heightScale", "heightScale", reader);
            }
            float heightScaleNotnull = heightScale;
            if (centralPointScale == null) {
                throw Util.missingProperty("centralPointScale", "centralPointScale", reader);
            }
            if (rotation == null) {
                throw Util.missingProperty("rotation", "rotation", reader);
            }
            float rotationNotnull = rotation;
            return new VideoEditorFrameDetailData(borderImage, widthScaleNotnull, heightScaleNotnull,
                centralPointScale, rotationNotnull, filterId, filterFilename);
        } catch (Throwable throwable) {
            // Reflective and parsing exceptions alike are rethrown as the same object, not
            // wrapped, so callers see their original types.
            throw sneakyThrow(throwable);
        }
    }

    public void writeFrameDetailData(JsonWriter writer, VideoEditorFrameDetailData videoEditorFrameDetailData)
        throws IOException {
        // A null value is not emitted as JSON null; the message is handed to
        // NullChecker.throwNullPointer instead.
        if (videoEditorFrameDetailData != null) {
            writer.beginObject();
            writer.name("borderImage");
            this.borderImageAdapter.toJson(writer, videoEditorFrameDetailData.getBorderImage());
            writer.name("widthScale");
            this.floatAdapter.toJson(writer, videoEditorFrameDetailData.getWidthScale());
            writer.name("heightScale");
            this.floatAdapter.toJson(writer, videoEditorFrameDetailData.getHeightScale());
            writer.name("centralPointScale");
            this.floatListAdapter.toJson(writer,
                videoEditorFrameDetailData.getCentralPointScale());
            writer.name("rotation");
            this.floatAdapter.toJson(writer, videoEditorFrameDetailData.getRotation());
            writer.name("filterId");
            // filterId is always written. Reading this output back clears both mask bits and takes
            // the direct constructor path, even when filterFilename was written as null.
            this.longAdapter.toJson(writer, videoEditorFrameDetailData.getFilterId());
            writer.name("filterFilename");
            this.filterFilenameAdapter.toJson(writer,
                videoEditorFrameDetailData.getFilterFilename());
            writer.endObject();
        } else {
            NullChecker.throwNullPointer(
                "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // 48 is the exact length of the text, 21 + 26 + 1 characters.
        StringBuilder sb = new StringBuilder(48);
        sb.append("GeneratedJsonAdapter(").append("VideoEditorFrameDetailData").append(')');
        return sb.toString();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, this rethrows the original throwable unchanged. The declared
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
