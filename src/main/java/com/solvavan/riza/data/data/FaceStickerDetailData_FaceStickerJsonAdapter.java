/*
 * Converts a face sticker between a JSON object and a FaceStickerDetailData.FaceSticker using
 * Moshi. The constructor resolves one delegate adapter per value type, and both fromJson and
 * toJson send each of the five keys through those delegates. While reading, fromJson records in a
 * bit mask whether the optional blendMode key appeared. It then calls either the plain constructor
 * or a defaults constructor that it finds by reflection on first need and keeps in constructorRef.
 * Any failure while reading is rethrown unchanged through rethrow.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.solvavan.riza.data.data.FaceStickerDetailData.FaceSticker;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class FaceStickerDetailData_FaceStickerJsonAdapter extends JsonAdapter {
    /**
     * Delegate for the coordinate key, resolved from a parameterized List<Float> type, so the list
     * elements are read and written as Float values.
     */
    public final JsonAdapter coordinateAdapter;
    /**
     * Lazily found constructor that takes the five properties plus an int default mask and a
     * marker parameter. It is volatile so that a value stored by one thread is visible to others,
     * which lets later reads skip the reflective lookup.
     */
    public volatile Constructor constructorRef;
    /**
     * Shared by layerIndex and posType, since both are read and written as int.
     */
    public final JsonAdapter intAdapter;
    public final JsonAdapter blendModeAdapter;
    public final JsonAdapter imageAdapter;
    /**
     * Key order here fixes the indexes that selectName returns: coordinate 0, image 1, layerIndex
     * 2, posType 3, blendMode 4.
     */
    public final JsonReader.Options options;

    /**
     * Each delegate is resolved once here with no qualifier annotations. The last argument names
     * the property so that Moshi can use it in its error messages.
     */
    public FaceStickerDetailData_FaceStickerJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("coordinate", "image", "layerIndex", "posType", "blendMode");
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), SetsKt.emptySet(), "coordinate");
        this.coordinateAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "image");
        this.imageAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(int.class, SetsKt.emptySet(), "layerIndex");
        this.intAdapter = adapter3;
        JsonAdapter adapter4 = moshi.adapter(String.class, SetsKt.emptySet(), "blendMode");
        this.blendModeAdapter = adapter4;
    }

    @Override
    public FaceSticker fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // each cleared bit marks a defaulted parameter that was present in the JSON
            int index = -1;
            // A null here means the key has not been seen. For the four required keys, this null
            // is turned into a missingProperty error after the loop.
            String image = null;
            Integer layerIndex = null;
            Integer posType = null;
            String blendMode = null;
            List coordinate = null;
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the JSON do not stop parsing.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        coordinate = (List) this.coordinateAdapter.fromJson(reader);
                        // A key that is present with a JSON null is rejected here. This is a
                        // different error from a key that is absent, which is reported after the
                        // loop.
                        if (coordinate == null) {
                            throw Util.unexpectedNull("coordinate", "coordinate", reader);
                        }
                        break;
                    case 1:
                        image = (String) this.imageAdapter.fromJson(reader);
                        if (image == null) {
                            throw Util.unexpectedNull("image", "image", reader);
                        }
                        break;
                    case 2:
                        layerIndex = (Integer) this.intAdapter.fromJson(reader);
                        if (layerIndex == null) {
                            throw Util.unexpectedNull("layerIndex", "layerIndex", reader);
                        }
                        break;
                    case 3:
                        posType = (Integer) this.intAdapter.fromJson(reader);
                        if (posType == null) {
                            throw Util.unexpectedNull("posType", "posType", reader);
                        }
                        break;
                    case 4:
                        // blendMode takes whatever its delegate returns, null included, with no
                        // check. Only its presence is recorded, by clearing bit 4 (value 16): -1 &
                        // -17 = -17.
                        blendMode = (String) this.blendModeAdapter.fromJson(reader);
                        index &= -17;
                        break;
                }
            }
            reader.endObject();
            // -17 means blendMode was read, so every argument comes from the JSON and the plain
            // constructor needs no defaults.
            if (index == -17) {
                if (coordinate == null) {
                    throw Util.missingProperty("coordinate", "coordinate", reader);
                } else {
                    if (image == null) {
                        throw Util.missingProperty("image", "image", reader);
                    } else {
                        if (layerIndex == null) {
                            throw Util.missingProperty("layerIndex", "layerIndex", reader);
                        } else {
                            if (posType == null) {
                                throw Util.missingProperty("posType", "posType", reader);
                            } else {
                                return new FaceStickerDetailData.FaceSticker(coordinate, image, layerIndex, posType, blendMode);
                            }
                        }
                    }
                }
            } else {
                // Here blendMode was absent and the mask is still -1. The defaults constructor
                // treats each set bit as a parameter to take from its declared default, so bit 4
                // makes it ignore the null blendMode passed in.
                Constructor constructorRef = this.constructorRef;
                if (constructorRef == null) {
                    // The parameter list must match the defaults constructor exactly: the five
                    // property types, an int mask and the marker class. A mismatch throws
                    // NoSuchMethodException, which the catch passes on.
                    constructorRef = FaceSticker.class.getDeclaredConstructor(List.class, String.class, int.class, int.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructorRef;
                }
                if (coordinate == null) {
                    throw Util.missingProperty("coordinate", "coordinate", reader);
                } else {
                    if (image == null) {
                        throw Util.missingProperty("image", "image", reader);
                    } else {
                        if (layerIndex == null) {
                            throw Util.missingProperty("layerIndex", "layerIndex", reader);
                        } else {
                            if (posType == null) {
                                throw Util.missingProperty("posType", "posType", reader);
                            } else {
                                // The trailing null fills the marker parameter, which only serves
                                // to give this constructor a distinct signature.
                                return (FaceSticker) constructorRef.newInstance(coordinate, image, layerIndex, posType, blendMode, index, null);
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Passes IOException, JsonDataException and reflection exceptions up as they are,
            // without wrapping them.
            throw rethrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (FaceSticker) value);
    }

    /**
     * Writes all five keys in a fixed order, each through the same delegate used for reading. A
     * null object is not written; instead a message suggesting nullSafe() is handed to
     * NullChecker.
     */
    public void toJson(JsonWriter writer, FaceSticker value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("coordinate");
            this.coordinateAdapter.toJson(writer, value.getCoordinate());
            writer.name("image");
            this.imageAdapter.toJson(writer, value.getImage());
            writer.name("layerIndex");
            this.intAdapter.toJson(writer, value.getLayerIndex());
            writer.name("posType");
            this.intAdapter.toJson(writer, value.getPosType());
            writer.name("blendMode");
            this.blendModeAdapter.toJson(writer, value.getBlendMode());
            writer.endObject();
        } else {
            NullChecker.throwNullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // Fixed label that names the target type when the adapter is printed.
        return "GeneratedJsonAdapter(FaceStickerDetailData.FaceSticker)";
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without a throws clause for it.
        // The declared RuntimeException is never returned; it only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
