/*
 * Converts PaymentOrderData.WeChat to and from a JSON object whose keys are all lower case: appid,
 * partnerid, prepayid, package, noncestr, timestamp and sign. The Java side uses camelCase names
 * such as appId and packageName. Six values are strings and timestamp is a long, so two delegate
 * adapters are fetched once and shared. fromJson gathers keys in any order, skips unknown ones and
 * requires all seven after the object closes, while write emits the seven lower-case keys in
 * options order.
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

final public class PaymentOrderData_WeChatJsonAdapter extends JsonAdapter {
    /**
     * Shared by the six string fields, even though it was looked up under the name appId.
     */
    public final JsonAdapter stringAdapter;
    /**
     * Used only for timestamp.
     */
    public final JsonAdapter longAdapter;
    /**
     * The index order matters: 0 for appid through 6 for sign matches the switch below, and the
     * key "package" is read into packageName.
     */
    public final JsonReader.Options options = JsonReader.Options.of("appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign");

    public PaymentOrderData_WeChatJsonAdapter(Moshi moshi) {
        super();
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "appId");
        this.longAdapter = moshi.adapter(long.class, SetsKt.emptySet(), "timestamp");
    }

    @Override
    final public void toJson(JsonWriter writer, Object value) throws IOException {
        this.write(writer, (PaymentOrderData.WeChat) value);
    }

    @Override
    final public PaymentOrderData.WeChat fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String appId = null;
        String partnerId = null;
        String prepayId = null;
        String packageName = null;
        String noncestr = null;
        // A boxed Long, so that an absent timestamp stays null instead of reading as 0.
        Long timestamp = null;
        String sign = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    appId = (String) this.stringAdapter.fromJson(reader);
                    if (appId == null) {
                        // The two names differ: "appId" is the property and "appid" is the JSON
                        // key, and the error message shows both.
                        throw Util.unexpectedNull("appId", "appid", reader);
                    }
                    continue;
                case 1:
                    partnerId = (String) this.stringAdapter.fromJson(reader);
                    if (partnerId == null) {
                        throw Util.unexpectedNull("partnerId", "partnerid", reader);
                    }
                    continue;
                case 2:
                    prepayId = (String) this.stringAdapter.fromJson(reader);
                    if (prepayId == null) {
                        throw Util.unexpectedNull("prepayId", "prepayid", reader);
                    }
                    continue;
                case 3:
                    packageName = (String) this.stringAdapter.fromJson(reader);
                    if (packageName == null) {
                        // Reports the property packageName and the JSON key package, the widest
                        // gap between a Java name and a JSON name in this adapter.
                        throw Util.unexpectedNull("packageName", "package", reader);
                    }
                    continue;
                case 4:
                    noncestr = (String) this.stringAdapter.fromJson(reader);
                    if (noncestr == null) {
                        throw Util.unexpectedNull("noncestr", "noncestr", reader);
                    }
                    continue;
                case 5:
                    // The only field read through longAdapter. Its boxed result is guarded by the
                    // null check below.
                    timestamp = (Long) this.longAdapter.fromJson(reader);
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader);
                    }
                    continue;
                case 6:
                    sign = (String) this.stringAdapter.fromJson(reader);
                    if (sign == null) {
                        throw Util.unexpectedNull("sign", "sign", reader);
                    }
                    continue;
                // On -1 the name is still unread, so skipName must come before skipValue.
                case -1:
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The checks run in field order, so for {} the error names appId with the JSON key appid.
        if (appId == null) {
            throw Util.missingProperty("appId", "appid", reader);
        }
        if (partnerId == null) {
            throw Util.missingProperty("partnerId", "partnerid", reader);
        }
        if (prepayId == null) {
            throw Util.missingProperty("prepayId", "prepayid", reader);
        }
        if (packageName == null) {
            throw Util.missingProperty("packageName", "package", reader);
        }
        if (noncestr == null) {
            throw Util.missingProperty("noncestr", "noncestr", reader);
        }
        if (timestamp == null) {
            throw Util.missingProperty("timestamp", "timestamp", reader);
        }
        if (sign == null) {
            throw Util.missingProperty("sign", "sign", reader);
        }
        // All seven values, timestamp included, are known to be non-null at this point.
        return new PaymentOrderData.WeChat(appId, partnerId, prepayId, packageName, noncestr, timestamp, sign);
    }

    final public void write(JsonWriter writer, PaymentOrderData.WeChat value) throws IOException {
        // A null value goes to NullChecker.throwNullPointer, and nothing is written.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.beginObject();
        // Output uses the lower-case JSON keys, not the Java names, so the written object can be
        // read back by fromJson.
        writer.name("appid");
        this.stringAdapter.toJson(writer, value.getAppId());
        writer.name("partnerid");
        this.stringAdapter.toJson(writer, value.getPartnerId());
        writer.name("prepayid");
        this.stringAdapter.toJson(writer, value.getPrepayId());
        writer.name("package");
        this.stringAdapter.toJson(writer, value.getPackageName());
        writer.name("noncestr");
        this.stringAdapter.toJson(writer, value.getNoncestr());
        writer.name("timestamp");
        this.longAdapter.toJson(writer, value.getTimestamp());
        writer.name("sign");
        this.stringAdapter.toJson(writer, value.getSign());
        writer.endObject();
    }

    @Override
    final public String toString() {
        // 45 = 21 for "GeneratedJsonAdapter(" + 23 for "PaymentOrderData.WeChat" + 1 for ")".
        return new StringBuilder(45).append("GeneratedJsonAdapter(").append("PaymentOrderData.WeChat").append(")").toString();
    }
}
