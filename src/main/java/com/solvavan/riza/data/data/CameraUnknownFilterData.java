/*
 * Holds one filter record as an immutable long and two strings, with each constructor parameter
 * bound to the JSON key of the same name. equals and hashCode both use all three fields.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class CameraUnknownFilterData {

    public final long lampFilterId;

    public final String lampUrl;

    public final String lampRepGyo;

    /**
     * The strings are not checked for null. hashCode below needs both to be non-null, while equals
     * tolerates nulls through Intrinsics.areEqual.
     */
    public CameraUnknownFilterData(@Json(name = "lampFilterId") long lampFilterId, @Json(name = "lampUrl") String lampUrl, @Json(name = "lampRepGyo") String lampRepGyo) {
        this.lampFilterId = lampFilterId;
        this.lampUrl = lampUrl;
        this.lampRepGyo = lampRepGyo;
    }

    public final long getLampFilterId() { return lampFilterId; }

    public final String getLampUrl() { return lampUrl; }

    public final String getLampRepGyo() { return lampRepGyo; }

    /**
     * Builds a new instance from the arguments alone; nothing is carried over from this object.
     */
    public final CameraUnknownFilterData copy(@Json(name = "lampFilterId") long lampFilterId, @Json(name = "lampUrl") String lampUrl, @Json(name = "lampRepGyo") String lampRepGyo) { return new CameraUnknownFilterData(lampFilterId, lampUrl, lampRepGyo); }

    public String toString() { return "CameraUnknownFilterData(lampFilterId=" + this.lampFilterId + ", lampUrl=" + this.lampUrl + ", lampRepGyo=" + this.lampRepGyo + ")"; }

    public int hashCode() {
        // Example: lampFilterId 1, lampUrl "a" and lampRepGyo "b" give 1, then 1*31+97 = 128, then
        // 128*31+98 = 4066.
        int result = Long.hashCode(this.lampFilterId);
        result = result * 31 + this.lampUrl.hashCode();
        result = result * 31 + this.lampRepGyo.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CameraUnknownFilterData)) return false;

        CameraUnknownFilterData that = (CameraUnknownFilterData) other;
        if (this.lampFilterId != that.lampFilterId) return false;
        if (!Intrinsics.areEqual(this.lampUrl, that.lampUrl)) return false;
        if (!Intrinsics.areEqual(this.lampRepGyo, that.lampRepGyo)) return false;
        return true;
    }
}
