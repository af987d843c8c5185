package com.solvavan.riza.data.data;

import java.io.IOException;

import unnamed.NullChecker;
import unnamed.bc8;
import unnamed.h77;
import unnamed.m87;
import unnamed.u2d;
import unnamed.u8b;
import unnamed.x77;

final public class ProProductDataJsonAdapter extends h77 {
    public final h77 stringAdapter;
    public final x77.a options = x77.a.a("productId", "productName", "price", "originPrice");

    public ProProductDataJsonAdapter(bc8 moshi) {
        super();
        this.stringAdapter = moshi.f(String.class, u8b.f(), "productId");
    }

    @Override
    final public void i(m87 writer, Object value) throws IOException {
        this.write(writer, (ProProductData) value);
    }

    @Override
    final public ProProductData b(x77 reader) {
        reader.z();
        String productId = null;
        String productName = null;
        String price = null;
        String originPrice = null;
        while (reader.E()) {
            switch (reader.d0(this.options)) {
                case 0:
                    productId = (String) this.stringAdapter.b(reader);
                    if (productId == null) {
                        throw u2d.v("productId", "productId", reader);
                    }
                    continue;
                case 1:
                    productName = (String) this.stringAdapter.b(reader);
                    if (productName == null) {
                        throw u2d.v("productName", "productName", reader);
                    }
                    continue;
                case 2:
                    price = (String) this.stringAdapter.b(reader);
                    if (price == null) {
                        throw u2d.v("price", "price", reader);
                    }
                    continue;
                case 3:
                    originPrice = (String) this.stringAdapter.b(reader);
                    if (originPrice == null) {
                        throw u2d.v("originPrice", "originPrice", reader);
                    }
                    continue;
                case -1:
                    // unknown property: skip its name and value
                    reader.h0();
                    reader.i0();
            }
        }
        reader.C();
        if (productId == null) {
            throw u2d.n("productId", "productId", reader);
        }
        if (productName == null) {
            throw u2d.n("productName", "productName", reader);
        }
        if (price == null) {
            throw u2d.n("price", "price", reader);
        }
        if (originPrice == null) {
            throw u2d.n("originPrice", "originPrice", reader);
        }
        return new ProProductData(productId, productName, price, originPrice);
    }

    final public void write(m87 writer, ProProductData value) throws IOException {
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        writer.z();
        writer.G("productId");
        this.stringAdapter.i(writer, value.getProductId());
        writer.G("productName");
        this.stringAdapter.i(writer, value.getProductName());
        writer.G("price");
        this.stringAdapter.i(writer, value.getPrice());
        writer.G("originPrice");
        this.stringAdapter.i(writer, value.getOriginPrice());
        writer.D();
    }

    @Override
    final public String toString() {
        return new StringBuilder(36).append("GeneratedJsonAdapter(").append("ProProductData").append(")").toString();
    }
}
