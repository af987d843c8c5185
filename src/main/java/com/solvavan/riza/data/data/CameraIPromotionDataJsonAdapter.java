/*
 * Converts CameraIPromotionData to and from a JSON object using the Moshi adapter API. Five keys
 * map to constructor parameters; only id has a default, so a single mask bit decides between the
 * plain constructor and the reflective one. views and enabled are applied after construction
 * through setStatus and setShown. writeValue writes all seven keys, taking views from status and
 * enabled from shown, so fromJson restores them.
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

public final class CameraIPromotionDataJsonAdapter extends JsonAdapter {
    /**
     * The position of each name is its case number in fromJson: 0 is id, 5 is views and 6 is
     * enabled.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter longAdapter;
    public final JsonAdapter intAdapter;
    public final JsonAdapter booleanAdapter;
    /**
     * Holds the mask-taking constructor once the first object without id has been read. It is
     * volatile so other threads see the cached reference.
     */
    public volatile Constructor constructorRef;

    /**
     * One adapter is made for each value type and shared by the fields of that type: longs for the
     * two ids, strings for image and jumpContent, ints for jumpType and views, and booleans for
     * enabled.
     */
    public CameraIPromotionDataJsonAdapter(Moshi jsonParser) {
        JsonReader.Options names = JsonReader.Options.of("id", "applemodePopupmsgId", "image", "jumpType", "jumpContent", "views", "enabled");
        this.options = names;
        Set n = SetsKt.emptySet();
        JsonAdapter adapter = jsonParser.adapter(Long.TYPE, n, "id");
        this.longAdapter = adapter;
        n = SetsKt.emptySet();
        adapter = jsonParser.adapter(String.class, n, "image");
        this.stringAdapter = adapter;
        n = SetsKt.emptySet();
        adapter = jsonParser.adapter(Integer.TYPE, n, "jumpType");
        this.intAdapter = adapter;
        n = SetsKt.emptySet();
        adapter = jsonParser.adapter(Boolean.TYPE, n, "enabled");
        this.booleanAdapter = adapter;
    }

    /**
     * Casts to CameraIPromotionData, so any other type throws ClassCastException.
     */
    @Override
    public void toJson(JsonWriter writer, Object object) throws IOException {
        writeValue(writer, (CameraIPromotionData) object);
    }

    /**
     * Any key that holds JSON null throws through Util.unexpectedNull. Missing
     * applemodePopupmsgId, image, jumpType or jumpContent throws through Util.missingProperty, and
     * a duplicate key keeps its last value.
     */
    @Override
    public CameraIPromotionData fromJson(JsonReader reader) throws IOException {
        try {
            CameraIPromotionData cameraIPromotionData;
            // The zero reaches the constructor only when id is absent, and in that case the mask
            // tells the constructor to use its own default for id.
            Long id = 0L;
            reader.beginObject();
            Integer views = null;
            // Only bit 0 matters here, and only for id. The mask stays -1 until id is read.
            int n6 = -1;
            Boolean enabled = null;
            Long applemodePopupmsgId = null;
            String image = null;
            Integer jumpType = null;
            String jumpContent = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        // Assigning -2 directly equals clearing bit 0, because no other bit is
                        // ever cleared in this method.
                        n6 = -2;
                        break;
                    case 1:
                        applemodePopupmsgId = (Long) this.longAdapter.fromJson(reader);
                        if (applemodePopupmsgId == null) {
                            throw Util.unexpectedNull("applemodePopupmsgId", "applemodePopupmsgId", reader);
                        }
                        break;
                    case 2:
                        image = (String) this.stringAdapter.fromJson(reader);
                        if (image == null) {
                            throw Util.unexpectedNull("image", "image", reader);
                        }
                        break;
                    case 3:
                        jumpType = (Integer) this.intAdapter.fromJson(reader);
                        if (jumpType == null) {
                            throw Util.unexpectedNull("jumpType", "jumpType", reader);
                        }
                        break;
                    case 4:
                        jumpContent = (String) this.stringAdapter.fromJson(reader);
                        if (jumpContent == null) {
                            throw Util.unexpectedNull("jumpContent", "jumpContent", reader);
                        }
                        break;
                    case 5:
                        // views and enabled are held until the object exists, because the
                        // constructor takes no such parameters.
                        views = (Integer) this.intAdapter.fromJson(reader);
                        if (views == null) {
                            throw Util.unexpectedNull("views", "views", reader);
                        }
                        break;
                    case 6:
                        enabled = (Boolean) this.booleanAdapter.fromJson(reader);
                        if (enabled == null) {
                            throw Util.unexpectedNull("enabled", "enabled", reader);
                        }
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // A mask of -2 means id was present, so all five constructor values are known and the
            // plain constructor is used.
            if (-2 == n6) {
                if (applemodePopupmsgId == null) {
                    throw Util.missingProperty("applemodePopupmsgId", "applemodePopupmsgId", reader);
                } else if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                } else if (jumpType == null) {
                    throw Util.missingProperty("jumpType", "jumpType", reader);
                } else if (jumpContent == null) {
                    throw Util.missingProperty("jumpContent", "jumpContent", reader);
                } else {
                    cameraIPromotionData = new CameraIPromotionData(id.longValue(), applemodePopupmsgId.longValue(), image, jumpType.intValue(), jumpContent);
                }
            } else {
                // The first object read without id looks up the constructor taking long, long,
                // String, int, String, an int mask and Moshi's marker type.
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    constructor = CameraIPromotionData.class.getDeclaredConstructor(new Class[]{Long.TYPE, Long.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructorRef = constructor;
                }
                // These checks run after the lookup, so a failed lookup is reported before a
                // missing property.
                if (applemodePopupmsgId == null) {
                    throw Util.missingProperty("applemodePopupmsgId", "applemodePopupmsgId", reader);
                } else if (image == null) {
                    throw Util.missingProperty("image", "image", reader);
                } else if (jumpType == null) {
                    throw Util.missingProperty("jumpType", "jumpType", reader);
                } else if (jumpContent == null) {
                    throw Util.missingProperty("jumpContent", "jumpContent", reader);
                } else {
                    Integer num3 = Integer.valueOf(n6);
                    // The mask is always -1 on this path, so bit 0 asks for the default id. null
                    // fills the marker slot.
                    Object[] objArr = new Object[]{id, applemodePopupmsgId, image, jumpType, jumpContent, num3, null};
                    cameraIPromotionData = (CameraIPromotionData) constructor.newInstance(objArr);
                }
            }
            // When views or enabled is absent, the getter feeds the current value back in, so the
            // value set by the constructor stays.
            cameraIPromotionData.setStatus(views != null ? views.intValue() : cameraIPromotionData.getStatus());
            cameraIPromotionData.setShown(enabled != null ? enabled.booleanValue() : cameraIPromotionData.getShown());
            return cameraIPromotionData;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null value goes to NullChecker.throwNullPointer, and no JSON is written.
     */
    public void writeValue(JsonWriter writer, CameraIPromotionData cameraIPromotionData) throws IOException {
        if (cameraIPromotionData == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("id");
            this.longAdapter.toJson(writer, Long.valueOf(cameraIPromotionData.getId()));
            writer.name("applemodePopupmsgId");
            this.longAdapter.toJson(writer, Long.valueOf(cameraIPromotionData.getApplemodePopupmsgId()));
            writer.name("image");
            this.stringAdapter.toJson(writer, cameraIPromotionData.getImage());
            writer.name("jumpType");
            this.intAdapter.toJson(writer, Integer.valueOf(cameraIPromotionData.getJumpType()));
            writer.name("jumpContent");
            this.stringAdapter.toJson(writer, cameraIPromotionData.getJumpContent());
            // status is written under the key views, and shown under enabled, mirroring the
            // setters that fromJson calls.
            writer.name("views");
            this.intAdapter.toJson(writer, Integer.valueOf(cameraIPromotionData.getStatus()));
            writer.name("enabled");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(cameraIPromotionData.getShown()));
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // 42 is the exact length of the string appended below.
        int length = 42;
        StringBuilder stringBuilder = new StringBuilder(length);
        return stringBuilder.append("GeneratedJsonAdapter(CameraIPromotionData)").toString();
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape undeclared. The method never returns
        // normally.
        throw (T) thrown;
    }
}
