package com.solvavan.riza.data.data;

import java.io.IOException;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

final public class PaymentOrderData_AliPayJsonAdapter extends h77 {
    public final h77 stringAdapter;
    public final x77.a options = x77.a.a("payStr");

    public PaymentOrderData_AliPayJsonAdapter(bc8 moshi) {
        super();
        this.stringAdapter = moshi.f(String.class, u8b.f(), "payStr");
    }

    @Override
    final public void i(m87 writer, Object value) throws IOException {
        this.write(writer, (PaymentOrderData.AliPay) value);
    }

    @Override
    final public PaymentOrderData.AliPay b(x77 reader) {
        reader.z();
        String payStr = null;
        while (reader.E()) {
            switch (reader.d0(this.options)) {
                case 0:
                    payStr = (String) this.stringAdapter.b(reader);
                    if (payStr == null) {
                        throw u2d.v("payStr", "payStr", reader);
                    }
                    continue;
                case -1:
                    // unknown property: skip its name and value
                    reader.h0();
                    reader.i0();
            }
        }
        reader.C();
        if (payStr == null) {
            throw u2d.n("payStr", "payStr", reader);
        }
        return new PaymentOrderData.AliPay(payStr);
    }

    final public void write(m87 writer, PaymentOrderData.AliPay value) throws IOException {
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.z();
        writer.G("payStr");
        this.stringAdapter.i(writer, value.getPayStr());
        writer.D();
    }

    @Override
    final public String toString() {
        return new StringBuilder(45).append("GeneratedJsonAdapter(").append("PaymentOrderData.AliPay").append(")").toString();
    }
}
