/*
 * Converts LaunchPageInfoData to and from a JSON object with the keys launchType, launchPageId,
 * image, jumpType and jumpContent. fromJson stores each known key in a nullable local as names
 * arrive in any order and skips unknown keys. After the object closes it requires all five keys
 * before it calls the constructor. write emits the five keys in one fixed order, using one shared
 * int adapter and one shared String adapter for the values.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

final public class LaunchPageInfoDataJsonAdapter extends JsonAdapter {
    /**
     * Fetched once in the constructor and reused for both launchType and jumpType.
     */
    public final JsonAdapter intAdapter;
    /**
     * Fetched once and shared by all three string fields, even though it was looked up under the
     * name launchPageId.
     */
    public final JsonAdapter stringAdapter;
    /**
     * The position in this list is the index that selectName returns: 0 for launchType through 4
     * for jumpContent, matching the switch cases. Reordering or adding a name here must be
     * mirrored in fromJson.
     */
    public final JsonReader.Options options = JsonReader.Options.of("launchType", "launchPageId", "image", "jumpType", "jumpContent");

    public LaunchPageInfoDataJsonAdapter(Moshi moshi) {
        super();
        this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "launchType");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "launchPageId");
    }

    @Override
    final public void toJson(JsonWriter writer, Object value) throws IOException {
        this.write(writer, (LaunchPageInfoData) value);
    }

    @Override
    final public LaunchPageInfoData fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Boxed locals stay null until their key is read, which is how a missing key is told apart
        // from a real value of 0.
        Integer launchType = null;
        String launchPageId = null;
        String image = null;
        Integer jumpType = null;
        String jumpContent = null;
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key is simply read again, and its later value
            // replaces the earlier one.
            switch (reader.selectName(this.options)) {
                case 0:
                    launchType = (Integer) this.intAdapter.fromJson(reader);
                    // A present key whose value is JSON null fails at once via
                    // Util.unexpectedNull, naming both the property and the JSON key.
                    if (launchType == null) {
                        throw Util.unexpectedNull("launchType", "launchType", reader);
                    }
                    continue;
                case 1:
                    launchPageId = (String) this.stringAdapter.fromJson(reader);
                    if (launchPageId == null) {
                        throw Util.unexpectedNull("launchPageId", "launchPageId", reader);
                    }
                    continue;
                case 2:
                    image = (String) this.stringAdapter.fromJson(reader);
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader);
                    }
                    continue;
                case 3:
                    jumpType = (Integer) this.intAdapter.fromJson(reader);
                    if (jumpType == null) {
                        throw Util.unexpectedNull("jumpType", "jumpType", reader);
                    }
                    continue;
                case 4:
                    jumpContent = (String) this.stringAdapter.fromJson(reader);
                    if (jumpContent == null) {
                        throw Util.unexpectedNull("jumpContent", "jumpContent", reader);
                    }
                    continue;
                // When a name matches no option, selectName returns -1 and leaves that name
                // unread, so the name has to be skipped before its value.
                case -1:
                    // unknown property: skip its name and value
                    reader.skipName();
                    // skipValue discards the whole value, nested objects and arrays included, and
                    // control then leaves the switch and returns to hasNext.
                    reader.skipValue();
            }
        }
        reader.endObject();
        // These checks run in field order, so for an empty object {} the error names launchType,
        // the first missing property.
        if (launchType == null) {
            throw Util.missingProperty("launchType", "launchType", reader);
        }
        if (launchPageId == null) {
            throw Util.missingProperty("launchPageId", "launchPageId", reader);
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
        // Every boxed local has passed a null check by this point, so unboxing launchType and
        // jumpType for the constructor cannot throw.
        return new LaunchPageInfoData(launchType, launchPageId, image, jumpType, jumpContent);
    }

    final public void write(JsonWriter writer, LaunchPageInfoData value) throws IOException {
        // A null value is handed to NullChecker.throwNullPointer with a message pointing to
        // nullSafe(), and the method returns without writing anything.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("launchType");
        // The int from the getter is boxed to Integer before it reaches the shared delegate
        // adapter.
        this.intAdapter.toJson(writer, value.getLaunchType());
        writer.name("launchPageId");
        this.stringAdapter.toJson(writer, value.getLaunchPageId());
        writer.name("image");
        this.stringAdapter.toJson(writer, value.getImage());
        writer.name("jumpType");
        this.intAdapter.toJson(writer, value.getJumpType());
        writer.name("jumpContent");
        this.stringAdapter.toJson(writer, value.getJumpContent());
        writer.endObject();
    }

    @Override
    final public String toString() {
        // A capacity of 40 is the exact result length: 21 characters for "GeneratedJsonAdapter(",
        // 18 for "LaunchPageInfoData" and 1 for ")".
        return new StringBuilder(40).append("GeneratedJsonAdapter(").append("LaunchPageInfoData").append(")").toString();
    }
}
