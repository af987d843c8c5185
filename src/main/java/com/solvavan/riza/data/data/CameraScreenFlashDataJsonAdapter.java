/*
 * Converts CameraScreenFlashData objects to and from JSON with Moshi. One long adapter serves id
 * and colorId, and one String adapter serves color and icon. fromJson reads the four names listed
 * in options. It builds through the direct constructor when id was present, and otherwise through
 * a reflectively found defaults constructor cached in constructorRef. colorId, color and icon are
 * required on both paths. toJson writes the same four names in the same order.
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
import unnamed.NullChecker;

public final class CameraScreenFlashDataJsonAdapter extends JsonAdapter<CameraScreenFlashData> {
    /**
     * Set on the first read without id and then reused. Because it is volatile, a constructor
     * stored by one thread is visible to others.
     */
    public volatile Constructor<CameraScreenFlashData> constructorRef;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;

    public CameraScreenFlashDataJsonAdapter(Moshi jsonParser) {
        this.longAdapter = jsonParser.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        // The String adapter is shared by color and icon, and the long adapter by id and colorId.
        this.stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "color");
    }

    /**
     * The order sets selectName's result: id is 0, colorId 1, color 2, icon 3, and unknown names
     * give -1.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "colorId", "color", "icon");

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "CameraScreenFlashData" + ')';
    }

    @Override
    public CameraScreenFlashData fromJson(JsonReader reader) throws IOException {
        try {
            // Defaults to 0L so the boxed value is never null on the reflective path.
            Long id = 0L;

            Long colorId = null;
            String color = null;
            String icon = null;

            reader.beginObject();
            // Stays -1 unless id is read, and then becomes -2, which clears bit 0, the position of
            // id.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                switch (index) {
                    case -1:
                        // Skips an unknown name together with its whole value.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = longAdapter.fromJson(reader);
                        // Rejects an explicit JSON null instead of treating it as absent.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        mask = -2;
                        break;
                    case 1:
                        colorId = longAdapter.fromJson(reader);
                        if (colorId == null) {
                            throw Util.unexpectedNull("colorId", "colorId", reader);
                        }
                        break;
                    case 2:
                        color = stringAdapter.fromJson(reader);
                        if (color == null) {
                            throw Util.unexpectedNull("color", "color", reader);
                        }
                        break;
                    case 3:
                        icon = stringAdapter.fromJson(reader);
                        if (icon == null) {
                            throw Util.unexpectedNull("icon", "icon", reader);
                        }
                        break;
                }
            }
            reader.endObject();
            // Example: {"id":3,"colorId":1,"color":"x","icon":"y"} sets mask to -2 and returns a
            // new object here. Without "id", mask stays -1 and the code falls through to the
            // reflective path.
            if (mask == -2) {
                long longValue = id;
                if (colorId == null) {
                    throw Util.missingProperty("colorId", "colorId", reader);
                }

                long longValue2 = colorId;

                if (color == null) {
                    throw Util.missingProperty("color", "color", reader);
                }
                // icon is checked last, and success returns at once; otherwise missingProperty
                // reports icon.
                if (icon != null) {
                    return new CameraScreenFlashData(longValue, longValue2, color, icon);
                }
                throw Util.missingProperty("icon", "icon", reader);
            }
            // Missing optional fields take the class defaults through the synthetic defaults constructor.
            Constructor<CameraScreenFlashData> constructor = this.constructorRef;
            if (constructor == null) {
                Class longClass = Long.TYPE;
                Class stringClass = String.class;
                Class intClass = Integer.TYPE;
                // The five arguments plus the marker are long, long, String, String, then an int
                // that receives the mask.
                constructor = CameraScreenFlashData.class.getDeclaredConstructor(longClass, longClass, stringClass, stringClass, intClass, Util.DEFAULT_CONSTRUCTOR_MARKER);

                this.constructorRef = constructor;
            }

            // The same required checks as the direct path, made after the constructor is cached.
            if (colorId == null) {
                throw Util.missingProperty("colorId", "colorId", reader);
            }
            if (color == null) {
                throw Util.missingProperty("color", "color", reader);
            }
            if (icon == null) {
                throw Util.missingProperty("icon", "icon", reader);
            }

            Integer maskValue = mask;
            // id is 0L here when absent. The trailing null fills the marker parameter.
            Object[] args = new Object[]{id, colorId, color, icon, maskValue, null};
            CameraScreenFlashData newInstance = constructor.newInstance(args);
            return newInstance;
        } catch (Throwable e) {
            // Passes reflective and JSON errors on unchanged.
            throw rethrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, CameraScreenFlashData cameraScreenFlashData) throws IOException {
        writeData(writer, cameraScreenFlashData);
    }

    /**
     * Writes every property, so a later fromJson of this output takes the direct path.
     */
    public void writeData(JsonWriter writer, CameraScreenFlashData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("id");
            longAdapter.toJson(writer, value_.getId());
            writer.name("colorId");
            longAdapter.toJson(writer, value_.getColorId());
            writer.name("color");
            stringAdapter.toJson(writer, value_.getColor());
            writer.name("icon");
            stringAdapter.toJson(writer, value_.getIcon());
            writer.endObject();
            return;
        }
        // Reached only for a null argument, before anything is written.
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast to T lets any throwable, checked or not, pass through unchanged.
        throw (T) thrown;
    }
}
