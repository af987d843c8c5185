/*
 * Converts EnhancementProductData to and from a JSON object with productId, productName,
 * productDesc, price, originPrice and vipProductType. The constructor fetches one delegate adapter
 * per value type from Moshi. fromJson matches each name against the options table, reads the value
 * through the matching delegate, and records in a bitmask which of the three defaultable
 * properties it saw. When all three appear, fromJson calls the public constructor directly.
 * Otherwise it looks up and caches the Kotlin default-arguments constructor, then calls it with
 * the mask so that missing values take their declared defaults. toJson always writes all six names
 * in a fixed order.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import kotlin.collections.SetsKt;
import unnamed.NullChecker;

public final class EnhancementProductDataJsonAdapter extends JsonAdapter<EnhancementProductData> {
    /**
     * Name table in parameter order. selectName returns the index into this table, or -1 for a
     * name not listed, so the case numbers in fromJson must stay aligned with this order.
     */
    public final JsonReader.Options options;
    /**
     * Shared by the three required strings productId, productName and price; the property name
     * passed at creation is only the first one it serves.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * Used for productDesc and originPrice. fromJson stores their results without a null check, so
     * an explicit JSON null reaches the constructor.
     */
    public final JsonAdapter<String> optionalStringAdapter;
    public final JsonAdapter<Integer> intAdapter;
    /**
     * Resolved lazily, only when some default is needed. Volatile, so a value stored by one thread
     * is visible to others; a race only repeats the same lookup.
     */
    public volatile Constructor<EnhancementProductData> constructorRef;

    public EnhancementProductDataJsonAdapter(final Moshi moshi) {
        this.options = JsonReader.Options.of("productId", "productName", "productDesc", "price", "originPrice", "vipProductType");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "productId");
        this.optionalStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "productDesc");
        this.intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "vipProductType");
    }

    @Override
    public void toJson(final JsonWriter writer, final EnhancementProductData value) throws IOException {
        // Delegates to toJsonNonNull, so a null value is not written as JSON null but handed to
        // NullChecker.
        this.toJsonNonNull(writer, (EnhancementProductData)value);
    }

    @Override
    public EnhancementProductData fromJson(final JsonReader reader) throws IOException {
        // The try wraps the whole read so that checked reflection exceptions from
        // getDeclaredConstructor and newInstance leave through rethrow unchanged, along with
        // IOException and Moshi's data errors.
        try {
            reader.beginObject();
            // All 32 bits start set. Each defaultable property clears the bit at its parameter
            // position when read: productDesc bit 2, originPrice bit 4, vipProductType bit 5.
            // Required properties leave the mask alone.
            int mask = -1;
            String productId = null;
            String productName = null;
            String productDesc = null;
            String price = null;
            String originPrice = null;
            // Placeholder only: if vipProductType is absent, its bit stays set and the defaults
            // constructor ignores this 0.
            Integer vipProductType = 0;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1: {
                        // Unknown names are consumed together with their values so the reader
                        // stays positioned at the next name.
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        productId = (String)this.stringAdapter.fromJson(reader);
                        if (productId == null) {
                            throw Util.unexpectedNull("productId", "productId", reader);
                        }
                        continue;
                    }
                    case 1: {
                        productName = (String)this.stringAdapter.fromJson(reader);
                        if (productName == null) {
                            throw Util.unexpectedNull("productName", "productName", reader);
                        }
                        continue;
                    }
                    case 2: {
                        productDesc = (String)this.optionalStringAdapter.fromJson(reader);
                        // Clears bit 2 even when the value is JSON null, so an explicit null is
                        // kept instead of being replaced by the default.
                        mask &= 0xFFFFFFFB;
                        continue;
                    }
                    case 3: {
                        price = (String)this.stringAdapter.fromJson(reader);
                        if (price == null) {
                            throw Util.unexpectedNull("price", "price", reader);
                        }
                        continue;
                    }
                    case 4: {
                        originPrice = (String)this.optionalStringAdapter.fromJson(reader);
                        mask &= 0xFFFFFFEF;
                        continue;
                    }
                    case 5: {
                        vipProductType = (Integer)this.intAdapter.fromJson(reader);
                        if (vipProductType == null) {
                            throw Util.unexpectedNull("vipProductType", "vipProductType", reader);
                        }
                        mask &= 0xFFFFFFDF;
                        continue;
                    }
                }
            }
            reader.endObject();
            // -53 is -1 with bits 2, 4 and 5 cleared (4+16+32 = 52). It means all three
            // defaultable properties were present, so the plain constructor suffices and no
            // reflection happens.
            if (mask == -53) {
                // Required properties are checked only after endObject, in the order productId,
                // productName, price, so the first missing one in that order is the one reported.
                if (productId == null) {
                    throw Util.missingProperty("productId", "productId", reader);
                }
                if (productName == null) {
                    throw Util.missingProperty("productName", "productName", reader);
                }
                if (price == null) {
                    throw Util.missingProperty("price", "price", reader);
                }
                return new EnhancementProductData(productId, productName, productDesc, price, originPrice, vipProductType);
            }
            Constructor<EnhancementProductData> constructor;
            // Reached when at least one defaultable property was absent. Example: JSON without
            // originPrice gives mask -1 & ~4 & ~32 = -37; bit 4 is still set, so the constructor
            // substitutes originPrice's declared default.
            if ((constructor = this.constructorRef) == null) {
                final Class<? extends EnhancementProductData> cls = EnhancementProductData.class;
                // The signature is the six properties, then the int mask, then the marker type
                // Kotlin appends to default-argument constructors. It must match
                // EnhancementProductData's parameters exactly or the lookup throws
                // NoSuchMethodException.
                constructor = (Constructor<EnhancementProductData>)cls.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            if (productId == null) {
                throw Util.missingProperty("productId", "productId", reader);
            }
            if (productName == null) {
                throw Util.missingProperty("productName", "productName", reader);
            }
            if (price != null) {
                // The trailing null fills the marker parameter; the mask tells the constructor
                // which arguments to replace with defaults.
                return constructor.newInstance(productId, productName, productDesc, price, originPrice, vipProductType, mask, null);
            }
            throw Util.missingProperty("price", "price", reader);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes every property in options order, including null optional strings. A null value_ is
     * handed to NullChecker with a message pointing to nullSafe() instead of being written.
     */
    public void toJsonNonNull(final JsonWriter writer, final EnhancementProductData value_) throws IOException {
        if (value_ != null) {
            writer.beginObject();
            writer.name("productId");
            this.stringAdapter.toJson(writer, value_.getProductId());
            writer.name("productName");
            this.stringAdapter.toJson(writer, value_.getProductName());
            writer.name("productDesc");
            this.optionalStringAdapter.toJson(writer, value_.getProductDesc());
            writer.name("price");
            this.stringAdapter.toJson(writer, value_.getPrice());
            writer.name("originPrice");
            this.optionalStringAdapter.toJson(writer, value_.getOriginPrice());
            writer.name("vipProductType");
            this.intAdapter.toJson(writer, value_.getVipProductType());
            writer.endObject();
            return;
        }
        NullChecker.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the
        // parenthesis.
        return new StringBuilder(44).append("GeneratedJsonAdapter(").append("EnhancementProductData").append(')').toString();
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
