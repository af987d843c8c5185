package com.solvavan.riza.data.data;

import java.io.IOException;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

final public class PaymentOrderData_WeChatJsonAdapter extends h77 {
    public final h77 stringAdapter;
    public final h77 longAdapter;
    public final x77.a options = x77.a.a("appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign");

    public PaymentOrderData_WeChatJsonAdapter(bc8 moshi) {
        super();
        this.stringAdapter = moshi.f(String.class, u8b.f(), "appId");
        this.longAdapter = moshi.f(long.class, u8b.f(), "timestamp");
    }

    @Override
    final public void i(m87 writer, Object value) throws IOException {
        this.write(writer, (PaymentOrderData.WeChat) value);
    }

    @Override
    final public PaymentOrderData.WeChat b(x77 reader) {
        reader.z();
        String appId = null;
        String partnerId = null;
        String prepayId = null;
        String packageName = null;
        String noncestr = null;
        Long timestamp = null;
        String sign = null;
        while (reader.E()) {
            switch (reader.d0(this.options)) {
                case 0:
                    appId = (String) this.stringAdapter.b(reader);
                    if (appId == null) {
                        throw u2d.v("appId", "appid", reader);
                    }
                    continue;
                case 1:
                    partnerId = (String) this.stringAdapter.b(reader);
                    if (partnerId == null) {
                        throw u2d.v("partnerId", "partnerid", reader);
                    }
                    continue;
                case 2:
                    prepayId = (String) this.stringAdapter.b(reader);
                    if (prepayId == null) {
                        throw u2d.v("prepayId", "prepayid", reader);
                    }
                    continue;
                case 3:
                    packageName = (String) this.stringAdapter.b(reader);
                    if (packageName == null) {
                        throw u2d.v("packageName", "package", reader);
                    }
                    continue;
                case 4:
                    noncestr = (String) this.stringAdapter.b(reader);
                    if (noncestr == null) {
                        throw u2d.v("noncestr", "noncestr", reader);
                    }
                    continue;
                case 5:
                    timestamp = (Long) this.longAdapter.b(reader);
                    if (timestamp == null) {
                        throw u2d.v("timestamp", "timestamp", reader);
                    }
                    continue;
                case 6:
                    sign = (String) this.stringAdapter.b(reader);
                    if (sign == null) {
                        throw u2d.v("sign", "sign", reader);
                    }
                    continue;
                case -1:
                    // unknown property: skip its name and value
                    reader.h0();
                    reader.i0();
            }
        }
        reader.C();
        if (appId == null) {
            throw u2d.n("appId", "appid", reader);
        }
        if (partnerId == null) {
            throw u2d.n("partnerId", "partnerid", reader);
        }
        if (prepayId == null) {
            throw u2d.n("prepayId", "prepayid", reader);
        }
        if (packageName == null) {
            throw u2d.n("packageName", "package", reader);
        }
        if (noncestr == null) {
            throw u2d.n("noncestr", "noncestr", reader);
        }
        if (timestamp == null) {
            throw u2d.n("timestamp", "timestamp", reader);
        }
        if (sign == null) {
            throw u2d.n("sign", "sign", reader);
        }
        return new PaymentOrderData.WeChat(appId, partnerId, prepayId, packageName, noncestr, timestamp, sign);
    }

    final public void write(m87 writer, PaymentOrderData.WeChat value) throws IOException {
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.z();
        writer.G("appid");
        this.stringAdapter.i(writer, value.getAppId());
        writer.G("partnerid");
        this.stringAdapter.i(writer, value.getPartnerId());
        writer.G("prepayid");
        this.stringAdapter.i(writer, value.getPrepayId());
        writer.G("package");
        this.stringAdapter.i(writer, value.getPackageName());
        writer.G("noncestr");
        this.stringAdapter.i(writer, value.getNoncestr());
        writer.G("timestamp");
        this.longAdapter.i(writer, value.getTimestamp());
        writer.G("sign");
        this.stringAdapter.i(writer, value.getSign());
        writer.D();
    }

    @Override
    final public String toString() {
        return new StringBuilder(45).append("GeneratedJsonAdapter(").append("PaymentOrderData.WeChat").append(")").toString();
    }
}
