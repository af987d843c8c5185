package com.solvavan.riza.data.data;

import java.io.IOException;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

final public class PaymentOrderData_QqJsonAdapter extends h77 {
    public final h77 stringAdapter;
    public final x77.a options = x77.a.a("appId", "bargainorId", "tokenId", "pubAcc", "nonce", "sign");

    public PaymentOrderData_QqJsonAdapter(bc8 moshi) {
        super();
        this.stringAdapter = moshi.f(String.class, u8b.f(), "appId");
    }

    @Override
    final public void i(m87 writer, Object value) throws IOException {
        this.write(writer, (PaymentOrderData.Qq) value);
    }

    @Override
    final public PaymentOrderData.Qq b(x77 reader) {
        reader.z();
        String appId = null;
        String bargainorId = null;
        String tokenId = null;
        String pubAcc = null;
        String nonce = null;
        String sign = null;
        while (reader.E()) {
            switch (reader.d0(this.options)) {
                case 0:
                    appId = (String) this.stringAdapter.b(reader);
                    if (appId == null) {
                        throw u2d.v("appId", "appId", reader);
                    }
                    continue;
                case 1:
                    bargainorId = (String) this.stringAdapter.b(reader);
                    if (bargainorId == null) {
                        throw u2d.v("bargainorId", "bargainorId", reader);
                    }
                    continue;
                case 2:
                    tokenId = (String) this.stringAdapter.b(reader);
                    if (tokenId == null) {
                        throw u2d.v("tokenId", "tokenId", reader);
                    }
                    continue;
                case 3:
                    pubAcc = (String) this.stringAdapter.b(reader);
                    if (pubAcc == null) {
                        throw u2d.v("pubAcc", "pubAcc", reader);
                    }
                    continue;
                case 4:
                    nonce = (String) this.stringAdapter.b(reader);
                    if (nonce == null) {
                        throw u2d.v("nonce", "nonce", reader);
                    }
                    continue;
                case 5:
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
            throw u2d.n("appId", "appId", reader);
        }
        if (bargainorId == null) {
            throw u2d.n("bargainorId", "bargainorId", reader);
        }
        if (tokenId == null) {
            throw u2d.n("tokenId", "tokenId", reader);
        }
        if (pubAcc == null) {
            throw u2d.n("pubAcc", "pubAcc", reader);
        }
        if (nonce == null) {
            throw u2d.n("nonce", "nonce", reader);
        }
        if (sign == null) {
            throw u2d.n("sign", "sign", reader);
        }
        return new PaymentOrderData.Qq(appId, bargainorId, tokenId, pubAcc, nonce, sign);
    }

    final public void write(m87 writer, PaymentOrderData.Qq value) throws IOException {
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.z();
        writer.G("appId");
        this.stringAdapter.i(writer, value.getAppId());
        writer.G("bargainorId");
        this.stringAdapter.i(writer, value.getBargainorId());
        writer.G("tokenId");
        this.stringAdapter.i(writer, value.getTokenId());
        writer.G("pubAcc");
        this.stringAdapter.i(writer, value.getPubAcc());
        writer.G("nonce");
        this.stringAdapter.i(writer, value.getNonce());
        writer.G("sign");
        this.stringAdapter.i(writer, value.getSign());
        writer.D();
    }

    @Override
    final public String toString() {
        return new StringBuilder(41).append("GeneratedJsonAdapter(").append("PaymentOrderData.Qq").append(")").toString();
    }
}
