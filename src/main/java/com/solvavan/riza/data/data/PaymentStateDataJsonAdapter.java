package com.solvavan.riza.data.data;

import java.io.IOException;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

final public class PaymentStateDataJsonAdapter extends h77 {
    public final h77 intAdapter;
    public final x77.a options = x77.a.a("wechatPay", "qqPay", "aliPay");

    public PaymentStateDataJsonAdapter(bc8 moshi) {
        super();
        this.intAdapter = moshi.f(int.class, u8b.f(), "weChatPay");
    }

    @Override
    final public void i(m87 writer, Object value) throws IOException {
        this.write(writer, (PaymentStateData) value);
    }

    @Override
    final public PaymentStateData b(x77 reader) {
        reader.z();
        Integer weChatPay = null;
        Integer qqPay = null;
        Integer aliPay = null;
        while (reader.E()) {
            switch (reader.d0(this.options)) {
                case 0:
                    weChatPay = (Integer) this.intAdapter.b(reader);
                    if (weChatPay == null) {
                        throw u2d.v("weChatPay", "wechatPay", reader);
                    }
                    continue;
                case 1:
                    qqPay = (Integer) this.intAdapter.b(reader);
                    if (qqPay == null) {
                        throw u2d.v("qqPay", "qqPay", reader);
                    }
                    continue;
                case 2:
                    aliPay = (Integer) this.intAdapter.b(reader);
                    if (aliPay == null) {
                        throw u2d.v("aliPay", "aliPay", reader);
                    }
                    continue;
                case -1:
                    // unknown property: skip its name and value
                    reader.h0();
                    reader.i0();
            }
        }
        reader.C();
        if (weChatPay == null) {
            throw u2d.n("weChatPay", "wechatPay", reader);
        }
        if (qqPay == null) {
            throw u2d.n("qqPay", "qqPay", reader);
        }
        if (aliPay == null) {
            throw u2d.n("aliPay", "aliPay", reader);
        }
        return new PaymentStateData(weChatPay, qqPay, aliPay);
    }

    final public void write(m87 writer, PaymentStateData value) throws IOException {
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.z();
        writer.G("wechatPay");
        this.intAdapter.i(writer, value.getWeChatPay());
        writer.G("qqPay");
        this.intAdapter.i(writer, value.getQqPay());
        writer.G("aliPay");
        this.intAdapter.i(writer, value.getAliPay());
        writer.D();
    }

    @Override
    final public String toString() {
        return new StringBuilder(38).append("GeneratedJsonAdapter(").append("PaymentStateData").append(")").toString();
    }
}
