/*
 * Converts FaceBundleDetailData to and from a JSON object of four lists and a float intensity.
 * Every property has a declared default. fromJson clears one mask bit for each property it reads
 * and uses the public constructor only when all five were present. Otherwise it calls the Kotlin
 * default-arguments constructor, found once by reflection and cached, and passes the mask so that
 * absent properties take their defaults. List contents are read and written by collection adapters
 * Moshi builds from each element type. toJsonNonNull always emits all five properties.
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

public final class FaceBundleDetailDataJsonAdapter extends JsonAdapter<FaceBundleDetailData> {
    public final JsonReader.Options options;
    /**
     * Serves both beautyFacialPlump and beautyMakeup, which share the element type
     * FaceMakeupDetailData.
     */
    public final JsonAdapter<List<FaceMakeupDetailData>> faceMakeupListAdapter;
    public final JsonAdapter<List<FaceColorDetailData>> faceColorListAdapter;
    public final JsonAdapter<List<FaceBundleDetailData.FaceBeauty>> faceBeautyListAdapter;
    public final JsonAdapter<Float> floatAdapter;
    public volatile Constructor<FaceBundleDetailData> constructorRef;

    public FaceBundleDetailDataJsonAdapter(final Moshi moshi) {
        this.options = JsonReader.Options.of("beautyFacialPlump", "skinColor", "beautyMakeup", "faceBeauty", "intensity");
        // Types.newParameterizedType builds the List<FaceMakeupDetailData> type, so Moshi returns
        // a list adapter that hands each element to the element type's adapter.
        this.faceMakeupListAdapter = moshi.adapter(Types.newParameterizedType(List.class, FaceMakeupDetailData.class), SetsKt.emptySet(), "beautyFacialPlump");
        this.faceColorListAdapter = moshi.adapter(Types.newParameterizedType(List.class, FaceColorDetailData.class), SetsKt.emptySet(), "skinColor");
        this.faceBeautyListAdapter = moshi.adapter(Types.newParameterizedType(List.class, FaceBundleDetailData.FaceBeauty.class), SetsKt.emptySet(), "faceBeauty");
        this.floatAdapter = moshi.adapter(Float.TYPE, SetsKt.emptySet(), "intensity");
    }

    @Override
    public void toJson(final JsonWriter writer, final FaceBundleDetailData value) throws IOException {
        this.toJsonNonNull(writer, (FaceBundleDetailData)value);
    }

    @Override
    public FaceBundleDetailData fromJson(final JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Bits 0 to 4 follow options order: beautyFacialPlump 1, skinColor 2, beautyMakeup 4,
            // faceBeauty 8, intensity 16.
            int mask = -1;
            // The null lists and the 0.0f below are placeholders for absent properties; the
            // defaults constructor ignores any argument whose bit is still set.
            List<FaceMakeupDetailData> beautyFacialPlump = null;
            List<FaceColorDetailData> skinColor = null;
            List<FaceMakeupDetailData> beautyMakeup = null;
            List<FaceBundleDetailData.FaceBeauty> faceBeauty = null;
            Float intensity = 0.0f;
            while (reader.hasNext()) {
                final int index = reader.selectName(this.options);
                // The nested tests map indexes 0 to 4 to the five properties. -1 marks a name not
                // in options, which is skipped together with its value.
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        continue;
                                    }
                                    intensity = (Float)this.floatAdapter.fromJson(reader);
                                    if (intensity == null) {
                                        throw Util.unexpectedNull("intensity", "intensity", reader);
                                    }
                                    mask &= 0xFFFFFFEF;
                                }
                                else {
                                    faceBeauty = (List<FaceBundleDetailData.FaceBeauty>)this.faceBeautyListAdapter.fromJson(reader);
                                    // An explicit JSON null for a list is rejected; only an absent
                                    // property falls back to its default.
                                    if (faceBeauty == null) {
                                        throw Util.unexpectedNull("faceBeauty", "faceBeauty", reader);
                                    }
                                    mask &= 0xFFFFFFF7;
                                }
                            }
                            else {
                                beautyMakeup = (List<FaceMakeupDetailData>)this.faceMakeupListAdapter.fromJson(reader);
                                if (beautyMakeup == null) {
                                    throw Util.unexpectedNull("beautyMakeup", "beautyMakeup", reader);
                                }
                                mask &= 0xFFFFFFFB;
                            }
                        }
                        else {
                            skinColor = (List<FaceColorDetailData>)this.faceColorListAdapter.fromJson(reader);
                            if (skinColor == null) {
                                throw Util.unexpectedNull("skinColor", "skinColor", reader);
                            }
                            mask &= 0xFFFFFFFD;
                        }
                    }
                    else {
                        beautyFacialPlump = (List<FaceMakeupDetailData>)this.faceMakeupListAdapter.fromJson(reader);
                        if (beautyFacialPlump == null) {
                            throw Util.unexpectedNull("beautyFacialPlump", "beautyFacialPlump", reader);
                        }
                        mask &= 0xFFFFFFFE;
                    }
                }
                else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -32 is -1 with the low five bits cleared, so every property was read. Example:
            // {"intensity": 0.5} leaves the mask at -17, so bits 0 to 3 stay set and all four
            // lists take their defaults. An empty object keeps -1 and defaults everything.
            if (mask == -32) {
                return new FaceBundleDetailData(beautyFacialPlump, skinColor, beautyMakeup, faceBeauty, intensity);
            }
            Constructor<FaceBundleDetailData> constructor;
            if ((constructor = this.constructorRef) == null) {
                final Class<? extends FaceBundleDetailData> cls = FaceBundleDetailData.class;
                // Parameters: four List, the float, the int mask and Kotlin's default-constructor
                // marker.
                constructor = (Constructor<FaceBundleDetailData>)cls.getDeclaredConstructor(List.class, List.class, List.class, List.class, Float.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            // No missing-property checks are needed, because every property has a default.
            return constructor.newInstance(beautyFacialPlump, skinColor, beautyMakeup, faceBeauty, intensity, mask, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes all five properties in options order. A null value_ is handed to NullChecker rather
     * than written.
     */
    public void toJsonNonNull(final JsonWriter writer, final FaceBundleDetailData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("beautyFacialPlump");
            this.faceMakeupListAdapter.toJson(writer, value_.getBeautyFacialPlump());
            writer.name("skinColor");
            this.faceColorListAdapter.toJson(writer, value_.getSkinColor());
            writer.name("beautyMakeup");
            this.faceMakeupListAdapter.toJson(writer, value_.getBeautyMakeup());
            writer.name("faceBeauty");
            this.faceBeautyListAdapter.toJson(writer, value_.getFaceBeauty());
            writer.name("intensity");
            this.floatAdapter.toJson(writer, value_.getIntensity());
            writer.endObject();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 42 = 21 + 20 + 1 characters.
        return new StringBuilder(42).append("GeneratedJsonAdapter(").append("FaceBundleDetailData").append(')').toString();
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the caught Throwable unwrapped; the generic cast only hides checked exceptions
        // from the compiler.
        throw (T) thrown;
    }
}
