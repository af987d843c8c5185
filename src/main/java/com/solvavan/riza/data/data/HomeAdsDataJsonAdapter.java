/*
 * Converts HomeAdsData to and from a JSON object keyed "leftup" and "leftcenter", handing each
 * slot's value to one Ad adapter. The constructor builds the key options and that delegate once,
 * and every fromJson and toJson call reuses them.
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

public final class HomeAdsDataJsonAdapter extends JsonAdapter<HomeAdsData> {
    private final JsonAdapter<HomeAdsData.Ad> nullableAdAdapter;
    private final JsonReader.Options options;

    public HomeAdsDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // This order fixes the indexes selectName returns: 0 for leftup and 1 for leftcenter,
        // which the branches in fromJson must match.
        JsonReader.Options names = JsonReader.Options.of("leftup", "leftcenter");
        Intrinsics.checkNotNullExpressionValue(names, "of(\"leftup\", \"leftcenter\")");
        this.options = names;
        JsonAdapter<HomeAdsData.Ad> adAdapter = moshi.adapter(HomeAdsData.Ad.class, EmptySet.INSTANCE, "leftup");
        Intrinsics.checkNotNullExpressionValue(adAdapter, "moshi.adapter(HomeAdsDat\u2026va, emptySet(), \"leftup\")");
        this.nullableAdAdapter = adAdapter;
    }

    @Override
    public HomeAdsData fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        HomeAdsData.Ad leftUp = null;
        HomeAdsData.Ad leftCenter = null;
        // Keys may arrive in any order; a missing key leaves its slot null, and a repeated key
        // keeps the last value read.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // -1 means the name is not among the options, so both the name and its whole value are
            // skipped to leave the reader at the next key.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                leftUp = this.nullableAdAdapter.fromJson(reader);
            } else if (index == 1) {
                leftCenter = this.nullableAdAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        return new HomeAdsData(leftUp, leftCenter);
    }

    @Override
    public void toJson(JsonWriter writer, HomeAdsData homeAdsData) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null top-level value throws NullPointerException before anything is written.
        Objects.requireNonNull(homeAdsData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Both names are always written, even for a null slot; what follows each name is left to
        // the delegate adapter.
        writer.name("leftup");
        this.nullableAdAdapter.toJson(writer, homeAdsData.leftUp);
        writer.name("leftcenter");
        this.nullableAdAdapter.toJson(writer, homeAdsData.leftCenter);
        writer.endObject();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(38);
        sb.append("GeneratedJsonAdapter(");
        sb.append("HomeAdsData");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
