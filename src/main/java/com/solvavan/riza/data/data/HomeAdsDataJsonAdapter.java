package com.solvavan.riza.data.data;

import java.util.Objects;

import unnamed.JsonOutput;
import unnamed.JsonAdapterRegistry;
import unnamed.EmptySetHolder;
import unnamed.JsonTypeAdapter;
import unnamed.JsonInput;
import unnamed.Checks;

public final class HomeAdsDataJsonAdapter extends JsonTypeAdapter<HomeAdsData> {
    private final JsonTypeAdapter<HomeAdsData.Ad> nullableAdAdapter;
    private final JsonInput.Options options;

    public HomeAdsDataJsonAdapter(JsonAdapterRegistry moshi) {
        Checks.checkParameterNotNull(moshi, "moshi");
        // The order of these names fixes the indexes selectName returns: 0 for "leftup" and 1 for
        // "leftcenter". The branches in fromJson depend on it.
        JsonInput.Options names = JsonInput.Options.of("leftup", "leftcenter");
        Checks.checkExpressionNotNull(names, "of(\"leftup\", \"leftcenter\")");
        this.options = names;
        // One Ad adapter serves both slots because they share a type.
        JsonTypeAdapter<HomeAdsData.Ad> adAdapter = moshi.adapter(HomeAdsData.Ad.class, EmptySetHolder.INSTANCE, "leftup");
        Checks.checkExpressionNotNull(adAdapter, "moshi.adapter(HomeAdsDat\u2026va, emptySet(), \"leftup\")");
        this.nullableAdAdapter = adAdapter;
    }

    @Override
    public HomeAdsData fromJson(JsonInput reader) {
        Checks.checkParameterNotNull(reader, "reader");
        reader.beginObject();
        HomeAdsData.Ad leftUp = null;
        HomeAdsData.Ad leftCenter = null;
        // A missing key leaves its slot null, so an empty object yields two null slots. A repeated
        // key keeps the last value read.
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // For an unknown key, both the name and its value must be skipped, or the next
            // iteration would read from the wrong position.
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
    public void toJson(JsonOutput writer, HomeAdsData homeAdsData) {
        Checks.checkParameterNotNull(writer, "writer");
        // Only the outer object must be non-null. Each key is always named before its slot, and a
        // null slot is handed to the Ad adapter as null.
        Objects.requireNonNull(homeAdsData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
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
        Checks.checkExpressionNotNull(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }
}
