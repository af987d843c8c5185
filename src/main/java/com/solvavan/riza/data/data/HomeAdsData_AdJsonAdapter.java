/*
 * Reads and writes HomeAdsData.Ad as a JSON object with the keys advertId, image, jumpType and
 * jumpContent, using Long, String and Integer adapters fetched from Moshi once in the constructor.
 * fromJson gathers each recognised key into a local that starts as null, ignores unknown keys, and
 * builds the Ad only after the closing brace. toJson writes all four keys in a fixed order. image
 * and jumpContent share the one String adapter.
 */
package com.solvavan.riza.data.data;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class HomeAdsData_AdJsonAdapter extends JsonAdapter<HomeAdsData.Ad> {
    private final JsonAdapter<Integer> nullableIntAdapter;
    private final JsonAdapter<Long> nullableLongAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonReader.Options options;

    public HomeAdsData_AdJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName returns indexes 0 to 3 in this order, and the branches in fromJson must stay
        // in step with it.
        JsonReader.Options names = JsonReader.Options.of("advertId", "image", "jumpType", "jumpContent");
        Intrinsics.checkNotNullExpressionValue(names, "of(\"advertId\", \"image\", \u2026pe\",\n      \"jumpContent\")");
        this.options = names;
        JsonAdapter<Long> longAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "advertId");
        Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas\u2026  emptySet(), \"advertId\")");
        this.nullableLongAdapter = longAdapter;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "image");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026     emptySet(), \"image\")");
        this.nullableStringAdapter = stringAdapter;
        JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "jumpType");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026  emptySet(), \"jumpType\")");
        this.nullableIntAdapter = intAdapter;
    }

    @Override
    public HomeAdsData.Ad fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String image = null;
        Long advertId = null;
        Integer jumpType = null;
        String jumpContent = null;
        // A missing key leaves its local null, so the Ad gets a null field; a duplicated key
        // overwrites the earlier value.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // An unknown key is consumed, name and value together, so the loop resumes at the next
            // key.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                // If a delegate rejects a value, the exception propagates and no Ad is built.
                advertId = this.nullableLongAdapter.fromJson(reader);
            } else if (index == 1) {
                image = this.nullableStringAdapter.fromJson(reader);
            } else if (index == 2) {
                jumpType = this.nullableIntAdapter.fromJson(reader);
            } else if (index == 3) {
                jumpContent = this.nullableStringAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        // The arguments follow the constructor's parameter order, not the order in which the
        // locals were declared.
        return new HomeAdsData.Ad(advertId, image, jumpType, jumpContent);
    }

    @Override
    public void toJson(JsonWriter writer, HomeAdsData.Ad ad) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(ad, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Every key is written, including keys whose field is null, in this fixed order whatever
        // order the keys were read in.
        writer.name("advertId");
        this.nullableLongAdapter.toJson(writer, ad.advertId);
        writer.name("image");
        this.nullableStringAdapter.toJson(writer, ad.image);
        writer.name("jumpType");
        this.nullableIntAdapter.toJson(writer, ad.jumpType);
        writer.name("jumpContent");
        this.nullableStringAdapter.toJson(writer, ad.jumpContent);
        writer.endObject();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(");
        sb.append("HomeAdsData.Ad");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
