/*
 * Converts CameraPromotionData objects to and from JSON with Moshi. The constructor gets one Moshi
 * adapter per value type, and fields of the same type share it. fromJson matches each name against
 * options, then builds the object in one of two ways: through the direct constructor when id was
 * read, or otherwise through a defaults constructor found by reflection and cached in
 * constructorRef. views and enabled are not constructor arguments, so they are applied through
 * setters after construction, and toJson writes them back from getStatus and getShown.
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

public final class CameraPromotionDataJsonAdapter extends JsonAdapter<CameraPromotionData> {
    /**
     * Filled on the first read that lacks id and reused after that. It is volatile so that other
     * threads see the stored constructor. Two threads racing on the first lookup each store an
     * equal constructor.
     */
    public volatile Constructor<CameraPromotionData> constructorRef;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;

    public CameraPromotionDataJsonAdapter(Moshi jsonParser) {
        // No qualifier annotations are passed. The trailing name only labels the lookup, so the
        // int adapter fetched for jumpType also serves views.
        this.longAdapter = jsonParser.adapter(Long.TYPE, SetsKt.emptySet(), "id");
        this.stringAdapter = jsonParser.adapter(String.class, SetsKt.emptySet(), "image");
        this.intAdapter = jsonParser.adapter(Integer.TYPE, SetsKt.emptySet(), "jumpType");
        this.booleanAdapter = jsonParser.adapter(Boolean.TYPE, SetsKt.emptySet(), "enabled");
    }

    public final JsonAdapter<Boolean> booleanAdapter;
    /**
     * A name's position in this list is the case number that selectName returns in fromJson, and
     * an unlisted name gives -1. This initializer runs before the constructor body even though it
     * sits below it.
     */
    public final JsonReader.Options options = JsonReader.Options.of("id", "popupmsgId", "image", "jumpType", "jumpContent", "views", "enabled");

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "CameraPromotionData" + ')';
    }

    @Override
    public CameraPromotionData fromJson(JsonReader reader) throws IOException {
        try {
            // Starts at 0L so that the defaults path always has a non-null value to box into the
            // argument array when the JSON has no id.
            Long id = 0L;
            Integer jumpType = null;
            String jumpContent = null;
            Long popupmsgId = null;
            Integer views = null;
            Boolean enabled = null;
            String image = null;

            reader.beginObject();
            // -1 means id was not seen. Reading id sets -2, which clears bit 0, the position of id
            // as the first constructor argument. No other field changes the mask.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(options);
                switch (index) {
                    case -1:
                        // An unknown name is consumed together with its whole value, nested or
                        // not, so the next hasNext starts at the following name.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = longAdapter.fromJson(reader);
                        // An explicit JSON null is rejected here with unexpectedNull, instead of
                        // being reported later as a missing property.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        mask = -2;
                        break;
                    case 1:
                        popupmsgId = longAdapter.fromJson(reader);
                        if (popupmsgId == null) {
                            throw Util.unexpectedNull("popupmsgId", "popupmsgId", reader);
                        }
                        break;

                    case 2:
                        image = stringAdapter.fromJson(reader);
                        if (image == null) {
                            throw Util.unexpectedNull("image", "image", reader);
                        }
                        break;

                    case 3:
                        jumpType = intAdapter.fromJson(reader);
                        if (jumpType == null) {
                            throw Util.unexpectedNull("jumpType", "jumpType", reader);
                        }
                        break;
                    case 4:
                        jumpContent = stringAdapter.fromJson(reader);
                        if (jumpContent == null) {
                            throw Util.unexpectedNull("jumpContent", "jumpContent", reader);
                        }
                        break;
                    case 5:
                        views = intAdapter.fromJson(reader);
                        if (views == null) {
                            throw Util.unexpectedNull("views", "views", reader);
                        }
                        break;
                    case 6:
                        enabled = booleanAdapter.fromJson(reader);
                        if (enabled == null) {
                            throw Util.unexpectedNull("enabled", "enabled", reader);
                        }
                        break;
                }
            }
            CameraPromotionData cameraPromotionData;
            reader.endObject();
            // Example: {"popupmsgId":5,"image":"a","jumpType":1,"jumpContent":"b"} leaves mask at
            // -1 and goes to the reflective branch with id boxed as 0L. Adding "id":7 sets mask to
            // -2 and builds directly.
            if (mask == -2) {
                long longValue = id;
                // Absent required fields throw missingProperty. A JSON null never reaches this
                // point because the loop has already thrown.
                if (popupmsgId == null) {
                    throw Util.missingProperty("popupmsgId", "popupmsgId", reader);
                }
                long longValue2 = popupmsgId;
                if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                }
                if (jumpType == null) {
                    throw Util.missingProperty("jumpType", "jumpType", reader);
                }
                int intValue = jumpType;
                if (jumpContent == null) {
                    throw Util.missingProperty("jumpContent", "jumpContent", reader);
                }
                cameraPromotionData = new CameraPromotionData(longValue, longValue2, image, intValue, jumpContent);
            } else {
                // Missing optional fields take the class defaults through the synthetic defaults constructor.
                Constructor<CameraPromotionData> constructor = this.constructorRef;
                if (constructor == null) {
                    Class longClass = Long.TYPE;
                    Class stringClass = String.class;
                    Class intClass = Integer.TYPE;
                    // The parameter types are the five constructor values, then an int for the
                    // mask and Moshi's marker class. The lookup runs before the required-field
                    // checks below, so an object that then fails still leaves the constructor
                    // cached.
                    constructor = CameraPromotionData.class.getDeclaredConstructor(longClass, longClass, stringClass, intClass, stringClass, intClass, Util.DEFAULT_CONSTRUCTOR_MARKER);

                    this.constructorRef = constructor;
                }

                if (popupmsgId == null) {
                    throw Util.missingProperty("popupmsgId", "popupmsgId", reader);
                }
                if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                }
                if (jumpType == null) {
                    throw Util.missingProperty("jumpType", "jumpType", reader);
                }
                if (jumpContent == null) {
                    throw Util.missingProperty("jumpContent", "jumpContent", reader);
                }

                Integer maskValue = mask;
                // The mask fills the int slot, and the trailing null fills the marker parameter.
                Object[] args = new Object[]{id, popupmsgId, image, jumpType, jumpContent, maskValue, null};
                cameraPromotionData = constructor.newInstance(args);
            }

            // views and enabled are optional. When one is absent, its setter receives the current
            // getter value, which keeps what the constructor set.
            cameraPromotionData.setStatus(views != null ? views.intValue() : cameraPromotionData.getStatus());
            cameraPromotionData.setShown(enabled != null ? enabled.booleanValue() : cameraPromotionData.getShown());

            return cameraPromotionData;
        } catch (Throwable e) {
            // Anything thrown in the body leaves unwrapped, including JsonDataException from the
            // Util helpers and reflective errors.
            throw rethrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, CameraPromotionData cameraPromotionData) throws IOException {
        writeData(writer, cameraPromotionData);
    }

    /**
     * Writes all seven names in the order of options, even values equal to a default. Output read
     * back by fromJson therefore has id and takes the direct constructor path.
     */
    public void writeData(JsonWriter writer, CameraPromotionData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("id");
            longAdapter.toJson(writer, value_.getId());
            writer.name("popupmsgId");
            longAdapter.toJson(writer, value_.getPopupmsgId());
            writer.name("image");
            stringAdapter.toJson(writer, value_.getImage());
            writer.name("jumpType");
            intAdapter.toJson(writer, value_.getJumpType());
            writer.name("jumpContent");
            stringAdapter.toJson(writer, value_.getJumpContent());
            writer.name("views");
            // views comes from getStatus and enabled from getShown, the same properties that
            // fromJson sets.
            intAdapter.toJson(writer, value_.getStatus());
            writer.name("enabled");
            booleanAdapter.toJson(writer, value_.getShown());
            writer.endObject();
            return;
        }
        // Reached only for a null argument, and nothing has been written to writer by then.
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail at runtime and the original throwable
        // propagates. The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
