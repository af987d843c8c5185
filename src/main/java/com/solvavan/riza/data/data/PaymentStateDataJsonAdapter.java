/*
 * Reads and writes PaymentStateData as a JSON object with three required integer keys, wechatPay,
 * qqPay and aliPay, all through one shared int adapter. fromJson stores each key in a boxed local
 * and skips unknown keys. Once the object ends, it throws for the first absent key before building
 * the object. write always emits all three keys in options order.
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

final public class PaymentStateDataJsonAdapter extends JsonAdapter {
    public final JsonAdapter intAdapter;
    /**
     * Indexes 0, 1 and 2 from selectName map to wechatPay, qqPay and aliPay in the switch. A key
     * is matched only if it is exactly "wechatPay", in that casing.
     */
    public final JsonReader.Options options = JsonReader.Options.of("wechatPay", "qqPay", "aliPay");

    public PaymentStateDataJsonAdapter(Moshi moshi) {
        super();
        this.intAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "weChatPay");
    }

    @Override
    final public void toJson(JsonWriter writer, Object value) throws IOException {
        this.write(writer, (PaymentStateData) value);
    }

    @Override
    final public PaymentStateData fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Boxed Integer locals tell an absent key (null) apart from a real value of 0.
        Integer weChatPay = null;
        Integer qqPay = null;
        Integer aliPay = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    weChatPay = (Integer) this.intAdapter.fromJson(reader);
                    if (weChatPay == null) {
                        // The error names the property weChatPay and the JSON key wechatPay.
                        throw Util.unexpectedNull("weChatPay", "wechatPay", reader);
                    }
                    continue;
                case 1:
                    qqPay = (Integer) this.intAdapter.fromJson(reader);
                    if (qqPay == null) {
                        throw Util.unexpectedNull("qqPay", "qqPay", reader);
                    }
                    continue;
                case 2:
                    aliPay = (Integer) this.intAdapter.fromJson(reader);
                    if (aliPay == null) {
                        throw Util.unexpectedNull("aliPay", "aliPay", reader);
                    }
                    continue;
                // On -1 the unmatched name is still unread, so it is skipped before its value is.
                case -1:
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // For {"qqPay":1,"aliPay":0} the loop fills two locals, and this check throws for
        // weChatPay.
        if (weChatPay == null) {
            throw Util.missingProperty("weChatPay", "wechatPay", reader);
        }
        if (qqPay == null) {
            throw Util.missingProperty("qqPay", "qqPay", reader);
        }
        if (aliPay == null) {
            throw Util.missingProperty("aliPay", "aliPay", reader);
        }
        return new PaymentStateData(weChatPay, qqPay, aliPay);
    }

    final public void write(JsonWriter writer, PaymentStateData value) throws IOException {
        // A null value goes to NullChecker.throwNullPointer, and the method returns without
        // writing.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("wechatPay");
        this.intAdapter.toJson(writer, value.getWeChatPay());
        writer.name("qqPay");
        this.intAdapter.toJson(writer, value.getQqPay());
        writer.name("aliPay");
        this.intAdapter.toJson(writer, value.getAliPay());
        writer.endObject();
    }

    @Override
    final public String toString() {
        // 38 = 21 for "GeneratedJsonAdapter(" + 16 for "PaymentStateData" + 1 for ")".
        return new StringBuilder(38).append("GeneratedJsonAdapter(").append("PaymentStateData").append(")").toString();
    }
}
