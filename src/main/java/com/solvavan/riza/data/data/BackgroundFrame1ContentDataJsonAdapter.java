/*
 * Converts BackgroundFrame1ContentData to and from a JSON object through Moshi, using delegate
 * adapters obtained once in the constructor, several of them shared by properties of the same
 * type. writeValue emits all 13 keys in a fixed order, storing layers under the key images.
 * fromJson reads keys in any order and requires six values. It accepts null or absence for layers,
 * filterId and filterFilename, and tracks four defaulted trailing parameters by clearing bits in
 * constructorMask. With all four present the primary constructor is called; otherwise a defaulting
 * constructor found by reflection and cached in constructorRef receives the mask.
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

public final class BackgroundFrame1ContentDataJsonAdapter extends JsonAdapter {
    public final JsonAdapter borderImageAdapter;
    /**
     * Shared by widthScale, heightScale, rotation, borderScale, gulgeIntensity and
     * filterSharpness.
     */
    public final JsonAdapter floatAdapter;
    /**
     * Primitive int adapter shared by gulgeEffectType and gulgePriority.
     */
    public final JsonAdapter gulgeEffectTypeAdapter;
    public final JsonAdapter centralPointScaleAdapter;
    public final JsonAdapter filterIdAdapter;
    /**
     * Positions in this table are the case numbers in fromJson's switch; index 6 is the JSON name
     * images, which is read into layers.
     */
    public final JsonReader.Options options;
    public final JsonAdapter layersAdapter;
    public final JsonAdapter filterFilenameAdapter;

    /**
     * Looked up on the first read that lacks a defaulted key. volatile makes the stored reference
     * visible to other threads; concurrent first reads may each repeat the lookup.
     */
    public volatile Constructor constructorRef;

    public BackgroundFrame1ContentDataJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("borderImage", "widthScale", "heightScale", "centralPointScale", "rotation", "borderScale", "images", "filterId", "filterFilename", "gulgeEffectType", "gulgeIntensity", "gulgePriority", "filterSharpness");
        this.borderImageAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "borderImage");
        this.floatAdapter = moshi.adapter(Float.TYPE, SetsKt.emptySet(), "widthScale");
        this.centralPointScaleAdapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), SetsKt.emptySet(), "centralPointScale");
        this.layersAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundFrame1ContentData.Layer.class), SetsKt.emptySet(), "layers");
        // Boxed Long rather than Long.TYPE, matching the nullable Long parameter in the reflective
        // signature.
        this.filterIdAdapter = moshi.adapter(Long.class, SetsKt.emptySet(), "filterId");
        this.filterFilenameAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "filterFilename");
        this.gulgeEffectTypeAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "gulgeEffectType");
    }

    @Override
    public void toJson(JsonWriter writer, Object value_) throws IOException {
        writeValue(writer, (BackgroundFrame1ContentData) value_);
    }

    public void writeValue(JsonWriter writer, BackgroundFrame1ContentData value_) throws IOException {
        // A null value is never written; nullSafe() wraps the adapter so it emits JSON null
        // instead.
        if (value_ == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("borderImage");
        this.borderImageAdapter.toJson(writer, value_.getBorderImage());
        writer.name("widthScale");
        this.floatAdapter.toJson(writer, value_.getWidthScale());
        writer.name("heightScale");
        this.floatAdapter.toJson(writer, value_.getHeightScale());
        writer.name("centralPointScale");
        this.centralPointScaleAdapter.toJson(writer, value_.getCentralPointScale());
        writer.name("rotation");
        this.floatAdapter.toJson(writer, value_.getRotation());
        writer.name("borderScale");
        this.floatAdapter.toJson(writer, value_.getBorderScale());
        // The layers list is written under images, the same name fromJson reads it from.
        writer.name("images");
        this.layersAdapter.toJson(writer, value_.getLayers());
        writer.name("filterId");
        this.filterIdAdapter.toJson(writer, value_.getFilterId());
        writer.name("filterFilename");
        this.filterFilenameAdapter.toJson(writer, value_.getFilterFilename());
        writer.name("gulgeEffectType");
        this.gulgeEffectTypeAdapter.toJson(writer, value_.getGulgeEffectType());
        writer.name("gulgeIntensity");
        this.floatAdapter.toJson(writer, value_.getGulgeIntensity());
        writer.name("gulgePriority");
        this.gulgeEffectTypeAdapter.toJson(writer, value_.getGulgePriority());
        writer.name("filterSharpness");
        this.floatAdapter.toJson(writer, value_.getFilterSharpness());
        writer.endObject();
    }

    @Override
    public BackgroundFrame1ContentData fromJson(JsonReader reader) throws IOException {
        try {
            // gulgeEffectType and gulgeIntensity start at zero because the constructors take them
            // as primitive int and float, where null cannot be passed. The two locals below reuse
            // the same boxed zeros for gulgePriority and filterSharpness.
            Integer gulgeEffectType = 0;
            Float gulgeIntensity = 0.0F;
            reader.beginObject();
            List centralPointScale = null;
            // A cleared bit marks a defaulted constructor parameter that was read from the JSON
            int constructorMask = -1;
            Integer gulgePriority = gulgeEffectType;
            Float filterSharpness = gulgeIntensity;
            // The six required values start null so the checks after the loop can detect absence.
            String borderImage = null;
            Float widthScale = null;
            Float heightScale = null;
            Float rotation = null;
            Float borderScale = null;
            List layers = null;
            Long filterId = null;
            String filterFilename = null;
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // selectName returns -1 for an unlisted name without consuming it, so both the
                    // name and its value are skipped.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        borderImage = (String) this.borderImageAdapter.fromJson(reader);
                        if (borderImage == null)
                            throw Util.unexpectedNull("borderImage", "borderImage", reader);
                        break;
                    case 1:
                        widthScale = (Float) this.floatAdapter.fromJson(reader);
                        if (widthScale == null)
                            throw Util.unexpectedNull("widthScale", "widthScale", reader);
                        // continue has the same effect as break here.
                        continue;
                    case 2:
                        heightScale = (Float) this.floatAdapter.fromJson(reader);
                        if (heightScale == null)
                            throw Util.unexpectedNull("heightScale", "heightScale", reader);
                        break;
                    case 3:
                        centralPointScale = (List) this.centralPointScaleAdapter.fromJson(reader);
                        if (centralPointScale == null)
                            throw Util.unexpectedNull("centralPointScale", "centralPointScale", reader);
                        break;
                    case 4:
                        rotation = (Float) this.floatAdapter.fromJson(reader);
                        if (rotation == null)
                            throw Util.unexpectedNull("rotation", "rotation", reader);
                        break;
                    case 5:
                        borderScale = (Float) this.floatAdapter.fromJson(reader);
                        if (borderScale == null)
                            throw Util.unexpectedNull("borderScale", "borderScale", reader);
                        break;
                    case 6:
                        // layers, filterId and filterFilename have no null check and no mask bit,
                        // so an explicit null and an absent key both reach the constructor as
                        // null.
                        layers = (List) this.layersAdapter.fromJson(reader);
                        break;
                    case 7:
                        filterId = (Long) this.filterIdAdapter.fromJson(reader);
                        break;
                    case 8:
                        filterFilename = (String) this.filterFilenameAdapter.fromJson(reader);
                        break;
                    case 9:
                        gulgeEffectType = (Integer) this.gulgeEffectTypeAdapter.fromJson(reader);
                        if (gulgeEffectType == null)
                            throw Util.unexpectedNull("gulgeEffectType", "gulgeEffectType", reader);
                        // -513 is ~512, which clears bit 9, the parameter's position in the
                        // constructor arguments. gulgeIntensity, gulgePriority and filterSharpness
                        // clear bits 10, 11 and 12 the same way.
                        constructorMask = constructorMask & -513;
                        break;
                    case 10:
                        gulgeIntensity = (Float) this.floatAdapter.fromJson(reader);
                        if (gulgeIntensity == null)
                            throw Util.unexpectedNull("gulgeIntensity", "gulgeIntensity", reader);
                        constructorMask = constructorMask & -1025;
                        break;
                    case 11:
                        gulgePriority = (Integer) this.gulgeEffectTypeAdapter.fromJson(reader);
                        if (gulgePriority == null)
                            throw Util.unexpectedNull("gulgePriority", "gulgePriority", reader);
                        constructorMask = constructorMask & -2049;
                        break;
                    case 12:
                        filterSharpness = (Float) this.floatAdapter.fromJson(reader);
                        if (filterSharpness == null)
                            throw Util.unexpectedNull("filterSharpness", "filterSharpness", reader);
                        constructorMask = constructorMask & -4097;
                        break;
                    // selectName returns only -1 or an index below 13, so this branch is not
                    // reached.
                    default:
                        break;
                }
            }
            reader.endObject();
            // -7681 is ~7680, and 7680 = 512 + 1024 + 2048 + 4096. Intrinsics means all four
            // defaulted values were read.
            if (constructorMask == -7681) {
                // Every defaulted parameter was present, so the primary constructor is used
                if (borderImage == null)
                    throw Util.missingProperty("borderImage", "borderImage", reader);
                // These required checks use the same order as the fallback branch, so an object
                // missing several keys always reports borderImage first.
                if (widthScale == null)
                    throw Util.missingProperty("widthScale", "widthScale", reader);
                if (heightScale == null)
                    throw Util.missingProperty("heightScale", "heightScale", reader);
                if (centralPointScale == null)
                    throw Util.missingProperty("centralPointScale", "centralPointScale", reader);
                if (rotation == null)
                    throw Util.missingProperty("rotation", "rotation", reader);
                if (borderScale == null)
                    throw Util.missingProperty("borderScale", "borderScale", reader);
                // widthScale, heightScale, rotation and borderScale are unboxed into primitive
                // float parameters; all four are non-null after the checks above.
                return new BackgroundFrame1ContentData(borderImage, widthScale, heightScale, centralPointScale, rotation, borderScale, layers, filterId, filterFilename, gulgeEffectType, gulgeIntensity, gulgePriority, filterSharpness);
            } else {
                // Fallback path: at least one of the four defaulted keys was missing.
                Constructor constructor = this.constructorRef;

                if (constructor == null) {
                    // Signature: the thirteen primary parameter types, an int for the mask, then
                    // the DEFAULT_CONSTRUCTOR_MARKER type. filterId stays the boxed Long so it can
                    // carry null.
                    constructor = BackgroundFrame1ContentData.class.getDeclaredConstructor(String.class, Float.TYPE, Float.TYPE, List.class, Float.TYPE, Float.TYPE, List.class, Long.class, String.class, Integer.TYPE, Float.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                }
                // These checks run after caching, so a document that fails them still fills
                // constructorRef for later calls.
                if (borderImage == null)
                    throw Util.missingProperty("borderImage", "borderImage", reader);
                if (widthScale == null)
                    throw Util.missingProperty("widthScale", "widthScale", reader);
                if (heightScale == null)
                    throw Util.missingProperty("heightScale", "heightScale", reader);
                if (centralPointScale == null)
                    throw Util.missingProperty("centralPointScale", "centralPointScale", reader);
                if (rotation == null)
                    throw Util.missingProperty("rotation", "rotation", reader);
                if (borderScale == null)
                    throw Util.missingProperty("borderScale", "borderScale", reader);

                // Example: JSON with gulgeEffectType and filterSharpness but neither
                // gulgeIntensity nor gulgePriority ends with mask -1 & -513 & -4097, which is
                // -4609. Bits 10 and 11 stay set, marking those two for defaulting while the boxed
                // zeros sit in their slots. The final null fills the marker.
                Object[] args = new Object[]{borderImage, widthScale, heightScale, centralPointScale, rotation, borderScale, layers, filterId, filterFilename, gulgeEffectType, gulgeIntensity, gulgePriority, filterSharpness, constructorMask, null};
                // An exception thrown inside the constructor arrives wrapped in
                // InvocationTargetException and is rethrown as is.
                return (BackgroundFrame1ContentData) constructor.newInstance(args);
            }
        } catch (Throwable error) {
            // Rethrows any failure unchanged, which lets checked reflection exceptions leave a
            // method that declares only IOException.
            throw sneakyThrow(error);
        }
    }

    @Override
    public String toString() {
        // 49 is exactly the length of the appended string, so the builder never grows.
        StringBuilder sb = new StringBuilder(49);
        sb.append("GeneratedJsonAdapter(BackgroundFrame1ContentData)");
        return sb.toString();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast performs no check, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
