/*
 * Converts ThreeDConfig to and from JSON, passing the text, edges and shadow values to the
 * adapters Moshi supplies for their types. fromJson records the keys it has read in a three-bit
 * mask. When all three were read it calls the public constructor; otherwise it calls the
 * constructor taking the mask, found reflectively once and cached in constructorRef. toJson writes
 * the three keys in the same order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Set;

import com.solvavan.riza.data.data.TextStyleDetailData.ThreeDConfig;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;

public final class TextStyleDetailData_ThreeDConfigJsonAdapter extends JsonAdapter {

    /**
     * Cached reflective constructor. It is volatile so other threads see a stored value, and a
     * race only repeats the lookup.
     */
    public volatile Constructor constructorRef;

    /**
     * fromJson's if chain tests for positions 0, 1 and 2 in this list, and bit i of the mask
     * belongs to name i.
     */
    public final JsonReader.Options options = JsonReader.Options.of("text", "edges", "shadow");

    public final JsonAdapter textAdapter;

    public final JsonAdapter listOfEdgeAdapter;

    public final JsonAdapter shadowAdapter;

    public TextStyleDetailData_ThreeDConfigJsonAdapter(Moshi moshi) {
        super();
        Set types = SetsKt.emptySet();
        JsonAdapter adapter = moshi.adapter(ThreeDConfig.Text.class, types, "text");

        this.textAdapter = adapter;
        Set types1 = SetsKt.emptySet();
        JsonAdapter adapter1 = moshi.adapter(Types.newParameterizedType(List.class, ThreeDConfig.Edge.class), types1, "edges");

        this.listOfEdgeAdapter = adapter1;
        Set types2 = SetsKt.emptySet();
        JsonAdapter adapter2 = moshi.adapter(ThreeDConfig.Shadow.class, types2, "shadow");

        this.shadowAdapter = adapter2;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        this.toJson(writer, (ThreeDConfig) value);
    }

    @Override
    public String toString() {
        // 54 = 21 for the prefix, 32 for "TextStyleDetailData.ThreeDConfig" and 1 for the
        // parenthesis.
        StringBuilder builder = (new StringBuilder(54)).append("GeneratedJsonAdapter(").append("TextStyleDetailData.ThreeDConfig").append(')');
        return builder.toString();
    }

    /**
     * edges rejects an explicit null. text and shadow accept null, which still clears their bits,
     * so null replaces the default.
     */
    @Override
    public ThreeDConfig fromJson(JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            ThreeDConfig.Text text = null;
            List edges = null;
            ThreeDConfig.Shadow shadow = null;
            int mask = -1;

            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index == 2) {
                                shadow = (ThreeDConfig.Shadow) this.shadowAdapter.fromJson(reader);
                                // -5 is ~4 and clears bit 2; the text and edges branches use -2
                                // (~1) and -3 (~2).
                                mask &= -5;
                            }
                        } else {
                            edges = (List) this.listOfEdgeAdapter.fromJson(reader);
                            if (edges == null) {
                                throw Util.unexpectedNull("edges", "edges", reader);
                            }

                            mask &= -3;
                        }
                    } else {
                        text = (ThreeDConfig.Text) this.textAdapter.fromJson(reader);
                        mask &= -2;
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }

            reader.endObject();
            // -8 is -1 with bits 0 to 2 cleared, meaning all keys were read. Example: text and
            // edges alone give -1 & -2 & -3 = -4, so the reflective path supplies the shadow
            // default.
            if (mask == -8) {
                return new ThreeDConfig(text, edges, shadow);
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                constructor = ThreeDConfig.class.getDeclaredConstructor(new Class[]{ThreeDConfig.Text.class, List.class,
                        ThreeDConfig.Shadow.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorRef = constructor;
            }

            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the marker slot.
            return (ThreeDConfig) constructor.newInstance(text, edges, shadow, mask, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(JsonWriter writer, ThreeDConfig value) throws IOException {
        if (value != null) {
            writer.beginObject();
            writer.name("text");
            this.textAdapter.toJson(writer, value.getText());
            writer.name("edges");
            this.listOfEdgeAdapter.toJson(writer, value.getEdges());
            writer.name("shadow");
            this.shadowAdapter.toJson(writer, value.getShadow());
            writer.endObject();
            return;
        }
        // A null root value is rejected; nullSafe() is the way to permit it.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets any Throwable pass through unchanged and undeclared.
        throw (T) thrown;
    }
}
