/*
 * Immutable value holding seven fields read from JSON, with value equality over all of them and a
 * conversion to EnhancementHomeState for display. Its JSON form is handled by
 * EnhancementHomeDataJsonAdapter, which requires every field.
 */
package com.solvavan.riza.data.data;

import unnamed.EnhancementHomeState;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class EnhancementHomeData {
    public final long materialId;
    public final String title;
    public final String subtitle;
    public final String preview;
    public final String tip;
    public final String moreUrl;
    public final int serviceStatus;

    public EnhancementHomeData(@Json(name = "materialId") long materialId, @Json(name = "title") String title, @Json(name = "subtitle") String subtitle, @Json(name = "preview") String preview, @Json(name = "tip") String tip, @Json(name = "moreUrl") String moreUrl, @Json(name = "serviceStatus") int serviceStatus) {
        this.materialId = materialId;
        this.title = title;
        this.subtitle = subtitle;
        this.preview = preview;
        this.tip = tip;
        this.moreUrl = moreUrl;
        this.serviceStatus = serviceStatus;
    }

    public final long getMaterialId() {
        return this.materialId;
    }

    public final String getMoreUrl() {
        return this.moreUrl;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final int getServiceStatus() {
        return this.serviceStatus;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTip() {
        return this.tip;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * serviceStatus is reduced to a boolean: only the value 1 becomes true, while 0, 2 or any
     * other number becomes false. The other six fields pass through in constructor order.
     */
    public final EnhancementHomeState toDisplayModel() {
        return new EnhancementHomeState(this.materialId, this.title, this.subtitle, this.preview, this.tip, this.moreUrl, this.serviceStatus == 1);
    }

    /**
     * Every argument must be given; no field value is taken from this instance.
     */
    public final EnhancementHomeData copy(@Json(name = "materialId") long materialId, @Json(name = "title") String title, @Json(name = "subtitle") String subtitle, @Json(name = "preview") String preview, @Json(name = "tip") String tip, @Json(name = "moreUrl") String moreUrl, @Json(name = "serviceStatus") int serviceStatus) {
        return new EnhancementHomeData(materialId, title, subtitle, preview, tip, moreUrl, serviceStatus);
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if(!(other instanceof EnhancementHomeData)) return false;
        EnhancementHomeData that = (EnhancementHomeData) other;
        if(this.materialId != that.materialId) return false;
        // Intrinsics.areEqual compares with equals and treats two nulls as equal.
        if(!Intrinsics.areEqual(this.title, that.title)) return false;
        if(!Intrinsics.areEqual(this.subtitle, that.subtitle)) return false;
        if(!Intrinsics.areEqual(this.preview, that.preview)) return false;
        if(!Intrinsics.areEqual(this.tip, that.tip)) return false;
        if(!Intrinsics.areEqual(this.moreUrl, that.moreUrl)) return false;
        return this.serviceStatus == that.serviceStatus;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal objects hash alike. Example:
        // with materialId 1 the first step gives 31*0 + 1 = 1. Each later field multiplies the
        // running value by 31 before adding its own hash, and int overflow simply wraps.
        int result = 0;
        result = 31 * result + Long.hashCode(this.materialId);
        result = 31 * result + this.title.hashCode();
        result = 31 * result + this.subtitle.hashCode();
        result = 31 * result + this.preview.hashCode();
        result = 31 * result + this.tip.hashCode();
        result = 31 * result + this.moreUrl.hashCode();
        result = 31 * result + Integer.hashCode(this.serviceStatus);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order.
        return "EnhancementHomeData(" + "materialId" + "=" +
                this.materialId + ", " +
                "title" + "=" + this.title + ", " + "subtitle" + "=" + this.subtitle + ", " + "preview" + "=" +
                this.preview + ", " + "tip" + "=" + this.tip + ", " + "moreUrl" + "=" + this.moreUrl + ", " +
                "serviceStatus" + "=" + this.serviceStatus + ")";
    }
}
