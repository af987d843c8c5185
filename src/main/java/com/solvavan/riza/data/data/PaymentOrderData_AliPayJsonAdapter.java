/*
 * Reads and writes PaymentOrderData.AliPay as a JSON object with one required string key, payStr,
 * and skips unknown keys. fromJson throws before building any object if payStr is null or absent,
 * and write emits only that key.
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

final public class PaymentOrderData_AliPayJsonAdapter extends JsonAdapter {
    public final JsonAdapter stringAdapter;
    /**
     * Index 0 from selectName means payStr. Every other key yields -1.
     */
    public final JsonReader.Options options = JsonReader.Options.of("payStr");

    public PaymentOrderData_AliPayJsonAdapter(Moshi moshi) {
        super();
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "payStr");
    }

    @Override
    final public void toJson(JsonWriter writer, Object value) throws IOException {
        this.write(writer, (PaymentOrderData.AliPay) value);
    }

    @Override
    final public PaymentOrderData.AliPay fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String payStr = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    payStr = (String) this.stringAdapter.fromJson(reader);
                    // A literal "payStr": null is rejected immediately, before the rest of the
                    // object is read.
                    if (payStr == null) {
                        throw Util.unexpectedNull("payStr", "payStr", reader);
                    }
                    continue;
                // On -1 the unmatched name is still unread, which is why skipName has to come
                // before skipValue.
                case -1:
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // After endObject, a payStr that is still null means the key never appeared, as in {} or
        // {"other":1}.
        if (payStr == null) {
            throw Util.missingProperty("payStr", "payStr", reader);
        }
        return new PaymentOrderData.AliPay(payStr);
    }

    final public void write(JsonWriter writer, PaymentOrderData.AliPay value) throws IOException {
        // A null value goes to NullChecker.throwNullPointer, and the method returns without
        // writing.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        writer.name("payStr");
        this.stringAdapter.toJson(writer, value.getPayStr());
        writer.endObject();
    }

    @Override
    final public String toString() {
        // 45 = 21 for "GeneratedJsonAdapter(" + 23 for "PaymentOrderData.AliPay" + 1 for ")".
        return new StringBuilder(45).append("GeneratedJsonAdapter(").append("PaymentOrderData.AliPay").append(")").toString();
    }
}
