/*
 * Converts ProProductData to and from a JSON object with four required string keys: productId,
 * productName, price and originPrice. fromJson reads the keys in any order into nullable locals
 * through one shared String adapter and skips unknown keys. After the object closes it throws for
 * the first key still missing, otherwise it builds the object. write emits the four keys in
 * options order, so output read back by fromJson yields an equal object.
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

final public class ProProductDataJsonAdapter extends JsonAdapter {
    /**
     * Fetched once and used for all four fields, since every value is a String.
     */
    public final JsonAdapter stringAdapter;
    /**
     * The index from selectName follows this order: productId 0, productName 1, price 2,
     * originPrice 3. The switch cases must stay aligned with it.
     */
    public final JsonReader.Options options = JsonReader.Options.of("productId", "productName", "price", "originPrice");

    public ProProductDataJsonAdapter(Moshi moshi) {
        super();
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "productId");
    }

    @Override
    final public void toJson(JsonWriter writer, Object value) throws IOException {
        this.write(writer, (ProProductData) value);
    }

    @Override
    final public ProProductData fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Each local stays null until its key is read, which is how the checks after endObject
        // spot an absent key.
        String productId = null;
        String productName = null;
        String price = null;
        String originPrice = null;
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value replaces the earlier one.
            switch (reader.selectName(this.options)) {
                case 0:
                    productId = (String) this.stringAdapter.fromJson(reader);
                    // A present key with a JSON null value fails at once with both the property
                    // name and the JSON key in the message.
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "productId", reader);
                    }
                    continue;
                case 1:
                    productName = (String) this.stringAdapter.fromJson(reader);
                    if (productName == null) {
                        throw Util.unexpectedNull("productName", "productName", reader);
                    }
                    continue;
                case 2:
                    price = (String) this.stringAdapter.fromJson(reader);
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader);
                    }
                    continue;
                case 3:
                    originPrice = (String) this.stringAdapter.fromJson(reader);
                    if (originPrice == null) {
                        throw Util.unexpectedNull("originPrice", "originPrice", reader);
                    }
                    continue;
                // On -1 the name matched no option and is still unread, so skipName must come
                // before skipValue.
                case -1:
                    // unknown property: skip its name and value
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // The checks run in field order. For {"productName":"a","price":"1"} the error names
        // productId, even though originPrice is missing too.
        if (productId == null) {
            throw Util.missingProperty("productId", "productId", reader);
        }
        if (productName == null) {
            throw Util.missingProperty("productName", "productName", reader);
        }
        if (price == null) {
            throw Util.missingProperty("price", "price", reader);
        }
        if (originPrice == null) {
            throw Util.missingProperty("originPrice", "originPrice", reader);
        }
        // All four values are non-null here, and they are passed in options order.
        return new ProProductData(productId, productName, price, originPrice);
    }

    final public void write(JsonWriter writer, ProProductData value) throws IOException {
        // A null value goes to NullChecker.throwNullPointer, and nothing is written.
        if (value == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // The four keys are written in options order, with the price strings copied as text.
        writer.beginObject();
        writer.name("productId");
        this.stringAdapter.toJson(writer, value.getProductId());
        writer.name("productName");
        this.stringAdapter.toJson(writer, value.getProductName());
        writer.name("price");
        this.stringAdapter.toJson(writer, value.getPrice());
        writer.name("originPrice");
        this.stringAdapter.toJson(writer, value.getOriginPrice());
        writer.endObject();
    }

    @Override
    final public String toString() {
        // 36 = 21 for "GeneratedJsonAdapter(" + 14 for "ProProductData" + 1 for ")".
        return new StringBuilder(36).append("GeneratedJsonAdapter(").append("ProProductData").append(")").toString();
    }
}
