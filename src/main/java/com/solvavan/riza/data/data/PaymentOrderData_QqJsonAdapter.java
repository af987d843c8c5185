/*
 * Maps PaymentOrderData.Qq to and from a JSON object of six required string keys: appId,
 * bargainorId, tokenId, pubAcc, nonce and sign. fromJson fills one nullable local per key as names
 * arrive in any order and skips anything else. Only after the closing brace does it check that all
 * six were seen. write emits the keys in the fixed order of the options list, and every value
 * passes through one shared String adapter.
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

final public class PaymentOrderData_QqJsonAdapter extends JsonAdapter {
    /**
     * Fetched once and shared by all six fields, since every value here is a String.
     */
    public final JsonAdapter stringAdapter;
    /**
     * The position in this list is the index selectName returns: appId 0, bargainorId 1, tokenId
     * 2, pubAcc 3, nonce 4, sign 5. The switch cases below depend on this exact order.
     */
    public final JsonReader.Options options = JsonReader.Options.of("appId", "bargainorId", "tokenId", "pubAcc", "nonce", "sign");

    public PaymentOrderData_QqJsonAdapter(Moshi moshi) {
        super();
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "appId");
    }

    @Override
    final public void toJson(JsonWriter writer, Object value) throws IOException {
        this.write(writer, (PaymentOrderData.Qq) value);
    }

    @Override
    final public PaymentOrderData.Qq fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Each local stays null until its key is read, which lets the checks after endObject
        // detect absent keys.
        String appId = null;
        String bargainorId = null;
        String tokenId = null;
        String pubAcc = null;
        String nonce = null;
        String sign = null;
        while (reader.hasNext()) {
            // Keys may arrive in any order. A repeated key overwrites the value read earlier.
            switch (reader.selectName(this.options)) {
                case 0:
                    appId = (String) this.stringAdapter.fromJson(reader);
                    // A present key with a JSON null value throws here, before the remaining keys
                    // are read.
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "appId", reader);
                    }
                    continue;
                case 1:
                    bargainorId = (String) this.stringAdapter.fromJson(reader);
                    if (bargainorId == null) {
                        throw Util.unexpectedNull("bargainorId", "bargainorId", reader);
                    }
                    continue;
                case 2:
                    tokenId = (String) this.stringAdapter.fromJson(reader);
                    if (tokenId == null) {
                        throw Util.unexpectedNull("tokenId", "tokenId", reader);
                    }
                    continue;
                case 3:
                    pubAcc = (String) this.stringAdapter.fromJson(reader);
                    if (pubAcc == null) {
                        throw Util.unexpectedNull("pubAcc", "pubAcc", reader);
                    }
                    continue;
                case 4:
                    nonce = (String) this.stringAdapter.fromJson(reader);
                    if (nonce == null) {
                        throw Util.unexpectedNull("nonce", "nonce", reader);
                    }
                    continue;
                case 5:
                    sign = (String) this.stringAdapter.fromJson(reader);
                    if (sign == null) {
                        throw Util.unexpectedNull("sign", "sign", reader);
                    }
                    continue;
                // On -1 the name matched no option and is still unread, so it is skipped before
                // its value is.
                case -1:
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The checks run in field order, so if both appId and sign are absent the error names
        // appId.
        if (appId == null) {
            throw Util.missingProperty("appId", "appId", reader);
        }
        if (bargainorId == null) {
            throw Util.missingProperty("bargainorId", "bargainorId", reader);
        }
        if (tokenId == null) {
            throw Util.missingProperty("tokenId", "tokenId", reader);
        }
        if (pubAcc == null) {
            throw Util.missingProperty("pubAcc", "pubAcc", reader);
        }
        if (nonce == null) {
            throw Util.missingProperty("nonce", "nonce", reader);
        }
        if (sign == null) {
            throw Util.missingProperty("sign", "sign", reader);
        }
        // The six values are passed in the same order as the options list, all known to be
        // non-null at this point.
        return new PaymentOrderData.Qq(appId, bargainorId, tokenId, pubAcc, nonce, sign);
    }

    final public void write(JsonWriter writer, PaymentOrderData.Qq value) throws IOException {
        // A null value is passed to NullChecker.throwNullPointer, and nothing is written.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Keys are written in options order, so the output shape is stable:
        // {"appId":…,"bargainorId":…,…,"sign":…}.
        writer.beginObject();
        writer.name("appId");
        this.stringAdapter.toJson(writer, value.getAppId());
        writer.name("bargainorId");
        this.stringAdapter.toJson(writer, value.getBargainorId());
        writer.name("tokenId");
        this.stringAdapter.toJson(writer, value.getTokenId());
        writer.name("pubAcc");
        this.stringAdapter.toJson(writer, value.getPubAcc());
        writer.name("nonce");
        this.stringAdapter.toJson(writer, value.getNonce());
        writer.name("sign");
        this.stringAdapter.toJson(writer, value.getSign());
        writer.endObject();
    }

    @Override
    final public String toString() {
        // 41 = 21 for "GeneratedJsonAdapter(" + 19 for "PaymentOrderData.Qq" + 1 for ")".
        return new StringBuilder(41).append("GeneratedJsonAdapter(").append("PaymentOrderData.Qq").append(")").toString();
    }
}
