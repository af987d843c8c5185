/*
 * Reads and writes BackgroundFrame2ContentData.StickerList as a JSON object with coordinate,
 * image, rotation, opacity, layerIndex and isMove. Delegate adapters are shared by type: one float
 * adapter serves rotation and opacity, and one int adapter serves layerIndex and isMove. fromJson
 * fills locals and tracks in a mask which of the three defaulted properties (rotation, opacity,
 * isMove) appeared. When all three did, it calls the six-argument constructor; otherwise it calls
 * a cached reflective constructor that takes the mask. coordinate, image and layerIndex are
 * required and may not be null, and toJson writes the six keys in options order.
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

public final class BackgroundFrame2ContentData_StickerListJsonAdapter extends JsonAdapter {

    /**
     * Positions 0 to 5 are the switch cases below; rotation, opacity and isMove own mask bits 2, 3
     * and 5, taken from these positions.
     */
    public final JsonReader.Options options = JsonReader.Options.of("coordinate", "image", "rotation", "opacity", "layerIndex", "isMove");
    /**
     * Built with Types.newParameterizedType so the JSON array is read as a list of Float values.
     */
    public final JsonAdapter<List<Float>> coordinateAdapter;
    public final JsonAdapter<String> imageAdapter;
    public final JsonAdapter<Float> floatAdapter;
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Cached after the first lookup; volatile so other threads see the stored reference, and a
     * race only repeats the reflective lookup.
     */
    public volatile Constructor<BackgroundFrame2ContentData.StickerList> constructor;

    public BackgroundFrame2ContentData_StickerListJsonAdapter(Moshi moshi) {
        this.coordinateAdapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), SetsKt.emptySet(), "coordinate");
        this.imageAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
        this.floatAdapter = moshi.adapter(float.class, SetsKt.emptySet(), "rotation");
        this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "layerIndex");
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BackgroundFrame2ContentData.StickerList)";
    }

    @Override
    public BackgroundFrame2ContentData.StickerList fromJson(JsonReader jsonReader) throws IOException {
        try {
            // rotation and isMove start at zero so later unboxing and the argument array never
            // meet null, even when the key is missing.
            Float rotation = 0.0f;
            Integer isMove = 0;
            jsonReader.beginObject();
            // Cleared bits mark defaulted properties that were present in the JSON.
            int mask = -1;
            // opacity starts as the same boxed 0.0f as rotation; Float is immutable, so reading
            // rotation later rebinds only that local and leaves opacity at 0.0f.
            Float opacity = rotation;
            String image = null;
            List<Float> coordinate = null;
            Integer layerIndex = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        // An unmatched name is still pending after selectName, so name and value
                        // are both skipped and the key is ignored.
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        // An empty list is accepted; only an explicit null is rejected.
                        coordinate = this.coordinateAdapter.fromJson(jsonReader);
                        if (coordinate == null) {
                            throw Util.unexpectedNull("coordinate", "coordinate", jsonReader);
                        }
                        break;
                    case 1:
                        image = (String) this.imageAdapter.fromJson(jsonReader);
                        if (image == null) {
                            throw Util.unexpectedNull("image", "image", jsonReader);
                        }
                        break;
                    case 2:
                        rotation = (Float) this.floatAdapter.fromJson(jsonReader);
                        if (rotation == null) {
                            throw Util.unexpectedNull("rotation", "rotation", jsonReader);
                        }
                        // ~4 clears bit 2 for rotation; the ~8 and ~0x20 below clear bits 3
                        // (opacity) and 5 (isMove).
                        mask &= ~4;
                        break;
                    case 3:
                        opacity = (Float) this.floatAdapter.fromJson(jsonReader);
                        if (opacity == null) {
                            throw Util.unexpectedNull("opacity", "opacity", jsonReader);
                        }
                        mask &= ~8;
                        break;
                    case 4:
                        // layerIndex changes no mask bit because it is required and is checked
                        // after the loop.
                        layerIndex = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (layerIndex == null) {
                            throw Util.unexpectedNull("layerIndex", "layerIndex", jsonReader);
                        }
                        break;
                    case 5:
                        isMove = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (isMove == null) {
                            throw Util.unexpectedNull("isMove", "isMove", jsonReader);
                        }
                        mask &= ~0x20;
                        break;
                    default:
                        break;
                }
            }

            jsonReader.endObject();
            // -45 is ~(4|8|32), so it matches only when rotation, opacity and isMove were all
            // read; an object missing only isMove leaves bit 5 set, giving -13, and takes the
            // reflective path.
            if (mask == -45) {
                // Required checks run as coordinate, then image, then layerIndex, so with several
                // missing only the first in that order is reported.
                if (coordinate == null) {
                    throw Util.missingProperty("coordinate", "coordinate", jsonReader);
                } else if (image == null) {
                    throw Util.missingProperty("image", "image", jsonReader);
                } else {
                    float floatValue = rotation.floatValue();
                    float floatValue2 = opacity.floatValue();
                    if (layerIndex != null) {
                        int intValue = layerIndex.intValue();
                        int intValue2 = isMove.intValue();
                        return new BackgroundFrame2ContentData.StickerList(coordinate, image, floatValue, floatValue2, intValue, intValue2);
                    }
                    throw Util.missingProperty("layerIndex", "layerIndex", jsonReader);
                }
            } else {
                // Some defaulted properties were absent: use the synthetic defaults constructor.
                Constructor<BackgroundFrame2ContentData.StickerList> constructor2 = this.constructor;
                if (constructor2 == null) {
                    Class floatType = float.class;
                    // The two float parameters share floatType; after the six properties come the
                    // int mask and the marker class that pick the defaults constructor.
                    constructor2 = BackgroundFrame2ContentData.StickerList.class.getDeclaredConstructor(new Class[]{List.class, String.class, floatType, floatType, int.class, int.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructor = constructor2;
                }
                if (coordinate == null) {
                    throw Util.missingProperty("coordinate", "coordinate", jsonReader);
                } else if (image == null) {
                    throw Util.missingProperty("image", "image", jsonReader);
                }
                if (layerIndex != null) {
                    Object[] objArr = new Object[8];
                    objArr[0] = coordinate;
                    objArr[1] = image;
                    objArr[2] = rotation;
                    objArr[3] = opacity;
                    objArr[4] = layerIndex;
                    objArr[5] = isMove;
                    // The mask lets the constructor tell which of rotation, opacity and isMove to
                    // take from its own defaults rather than from this array; slot 7 is the null
                    // marker argument.
                    objArr[6] = Integer.valueOf(mask);
                    objArr[7] = null;
                    return constructor2.newInstance(objArr);
                } else {
                    throw Util.missingProperty("layerIndex", "layerIndex", jsonReader);
                }
            }
        } catch (Throwable thrown) {
            // Reflection and read failures are rethrown as the same Throwable, so callers see the
            // original exception type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter _writer, Object _value) throws IOException {
        writeStickerList(_writer, (BackgroundFrame2ContentData.StickerList) _value);
    }

    /**
     * Every property is written, defaulted ones included, so the output always carries all six
     * keys in options order.
     */
    public void writeStickerList(JsonWriter _writer, BackgroundFrame2ContentData.StickerList value) throws IOException {
        if (value == null) {
            // A null value goes to NullChecker with a hint to use nullSafe(), and the method
            // returns without writing.
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        _writer.beginObject();
        _writer.name("coordinate");
        this.coordinateAdapter.toJson(_writer, value.getCoordinate());
        _writer.name("image");
        this.imageAdapter.toJson(_writer, value.getImage());
        _writer.name("rotation");
        this.floatAdapter.toJson(_writer, value.getRotation());
        _writer.name("opacity");
        this.floatAdapter.toJson(_writer, value.getOpacity());
        _writer.name("layerIndex");
        this.intAdapter.toJson(_writer, value.getLayerIndex());
        _writer.name("isMove");
        this.intAdapter.toJson(_writer, value.isMove());
        _writer.endObject();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
