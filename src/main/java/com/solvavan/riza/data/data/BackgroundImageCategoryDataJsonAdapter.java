/*
 * Converts BackgroundImageCategoryData to and from a JSON object with ten keys, one per
 * constructor parameter. fromJson reads the keys in any order into nullable locals. After the
 * closing brace it requires every key to have appeared and calls the constructor directly, with no
 * defaults mask and no reflection. backgroundList goes through a Moshi adapter for a List of
 * BackgroundImageData, so each element is handled by whatever adapter Moshi holds for that type.
 * toJson writes all ten keys in options order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class BackgroundImageCategoryDataJsonAdapter extends JsonAdapter {
    /**
     * The index order here is the case numbering used in fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter listAdapter;
    public final JsonAdapter intAdapter;
    public final JsonAdapter floatAdapter;

    public BackgroundImageCategoryDataJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("categoryId", "name", "backgroundList", "productType", "productId", "productName", "price", "originPrice", "isUnlock", "isVideoAd");

        Set set = SetsKt.emptySet();
        longAdapter = moshi.adapter(Long.TYPE, set, "categoryId");
        stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");

        // Types.newParameterizedType builds the List<BackgroundImageData> type, so Moshi returns
        // an adapter that knows the element type rather than one for a raw List.
        listAdapter = moshi.adapter(Types.newParameterizedType(List.class, BackgroundImageData.class), SetsKt.emptySet(), "backgroundList");
        set = SetsKt.emptySet();
        intAdapter = moshi.adapter(Integer.TYPE, set, "productType");
        set = SetsKt.emptySet();
        // One float adapter serves both price and originPrice, and intAdapter serves productType,
        // isUnlock and isVideoAd.
        floatAdapter = moshi.adapter(Float.TYPE, set, "price");
    }

    /**
     * Casts to BackgroundImageCategoryData, so a value of any other type fails with
     * ClassCastException before anything is written.
     */
    @Override
    public void toJson(JsonWriter writer, Object value_) throws IOException {
        writeCategory(writer, (BackgroundImageCategoryData) value_);
    }

    /**
     * There is no try block, so IOException and JsonDataException reach the caller directly.
     */
    @Override
    public BackgroundImageCategoryData fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Long categoryId = null;
        String name = null;
        List backgroundList = null;
        Integer productType = null;
        String productId = null;
        String productName = null;
        Float price = null;
        Float originPrice = null;
        Integer isUnlock = null;
        Integer isVideoAd = null;

        // A repeated key overwrites the earlier value, and names not in options are skipped
        // together with their values.
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    categoryId = (Long) longAdapter.fromJson(reader);
                    // Explicit null is rejected for every key, so no property of a parsed instance
                    // is null.
                    if (categoryId == null) {
                        throw Util.unexpectedNull("categoryId", "categoryId", reader);
                    }
                    break;
                case 1:
                    name = (String) stringAdapter.fromJson(reader);
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                    break;
                case 2:
                    backgroundList = (List) listAdapter.fromJson(reader);
                    if (backgroundList == null) {
                        throw Util.unexpectedNull("backgroundList", "backgroundList", reader);
                    }
                    break;
                case 3:
                    productType = (Integer) intAdapter.fromJson(reader);
                    if (productType == null) {
                        throw Util.unexpectedNull("productType", "productType", reader);
                    }
                    break;
                case 4:
                    productId = (String) stringAdapter.fromJson(reader);
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "productId", reader);
                    }
                    break;
                case 5:
                    productName = (String) stringAdapter.fromJson(reader);
                    if (productName == null) {
                        throw Util.unexpectedNull("productName", "productName", reader);
                    }
                    break;
                case 6:
                    price = (Float) floatAdapter.fromJson(reader);
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader);
                    }
                    break;
                case 7:
                    originPrice = (Float) floatAdapter.fromJson(reader);
                    if (originPrice == null) {
                        throw Util.unexpectedNull("originPrice", "originPrice", reader);
                    }
                    break;
                case 8:
                    isUnlock = (Integer) intAdapter.fromJson(reader);
                    if (isUnlock == null) {
                        throw Util.unexpectedNull("isUnlock", "isUnlock", reader);
                    }
                    break;
                // Last case, so no break is needed.
                case 9:
                    isVideoAd = (Integer) intAdapter.fromJson(reader);
                    if (isVideoAd == null) {
                        throw Util.unexpectedNull("isVideoAd", "isVideoAd", reader);
                    }
            }
        }

        reader.endObject();
        // Missing keys are reported in parameter order and only after the whole object was
        // consumed; for example, an object lacking both price and isVideoAd fails naming price.
        if (categoryId == null) {
            throw Util.missingProperty("categoryId", "categoryId", reader);
        }
        long categoryIdValue = categoryId;

        if (name == null) {
            throw Util.missingProperty("name", "name", reader);
        }
        if (backgroundList == null) {
            throw Util.missingProperty("backgroundList", "backgroundList", reader);
        }
        if (productType == null) {
            throw Util.missingProperty("productType", "productType", reader);
        }
        int productTypeValue = productType;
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
        if (isUnlock == null) {
            throw Util.missingProperty("isUnlock", "isUnlock", reader);
        }
        int isUnlockValue = isUnlock;
        if (isVideoAd == null) {
            throw Util.missingProperty("isVideoAd", "isVideoAd", reader);
        }
        // The (float) casts unbox the Float locals, and isVideoAd is unboxed for its int
        // parameter; all of them are non-null after the checks above.
        return new BackgroundImageCategoryData(categoryIdValue, name, backgroundList, productTypeValue, productId, productName, (float) price, (float) originPrice, isUnlockValue, isVideoAd);
    }

    /**
     * Writes the keys in options order, so output read back by fromJson supplies every required
     * key.
     */
    public void writeCategory(JsonWriter writer, BackgroundImageCategoryData value_) throws IOException {
        // Nothing is written for a null value; NullChecker.throwNullPointer receives a message
        // that points callers to nullSafe().
        if (value_ == null) {
            NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("categoryId");
            longAdapter.toJson(writer, value_.getCategoryId());
            writer.name("name");
            stringAdapter.toJson(writer, value_.getName());
            writer.name("backgroundList");
            listAdapter.toJson(writer, value_.getBackgroundList());
            writer.name("productType");
            intAdapter.toJson(writer, value_.getProductType());
            writer.name("productId");
            stringAdapter.toJson(writer, value_.getProductId());
            writer.name("productName");
            stringAdapter.toJson(writer, value_.getProductName());
            writer.name("price");
            floatAdapter.toJson(writer, value_.getPrice());
            writer.name("originPrice");

            floatAdapter.toJson(writer, value_.getOriginPrice());
            writer.name("isUnlock");
            intAdapter.toJson(writer, value_.isUnlock());
            writer.name("isVideoAd");
            intAdapter.toJson(writer, value_.isVideoAd());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // A fixed label naming the model type, which identifies this adapter in logs and error
        // messages.
        return "GeneratedJsonAdapter(BackgroundImageCategoryData)";
    }
}
