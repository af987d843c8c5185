/*
 * Holds one launch-page entry as two integer codes and three strings.
 * LaunchPageInfoDataJsonAdapter reads it from JSON through the constructor and writes it back
 * through the getters. Equality, hashing and toString use all five fields in declaration order, so
 * two instances parsed from the same JSON compare equal and share a hash code.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
final public class LaunchPageInfoData {
    public final int launchType;
    public final String launchPageId;
    public final String image;
    public final int jumpType;
    public final String jumpContent;

    /**
     * Values are stored as given, with no null checks. Non-null strings depend on the adapter,
     * which rejects a missing or null key before it calls this constructor.
     */
    public LaunchPageInfoData(@Json(name = "launchType") int launchType, @Json(name = "launchPageId") String launchPageId, @Json(name = "image") String image, @Json(name = "jumpType") int jumpType, @Json(name = "jumpContent") String jumpContent) {
        super();
        this.launchType = launchType;
        this.launchPageId = launchPageId;
        this.image = image;
        this.jumpType = jumpType;
        this.jumpContent = jumpContent;
    }

    public final int getLaunchType() {
        return launchType;
    }

    public final String getLaunchPageId() {
        return launchPageId;
    }

    public final String getImage() {
        return image;
    }

    public final int getJumpType() {
        return jumpType;
    }

    public final String getJumpContent() {
        return jumpContent;
    }

    /**
     * Builds a fresh instance from the arguments alone and takes nothing from this object. To
     * change only the image, pass the other four current values, e.g. copy(x.launchType,
     * x.launchPageId, newImage, x.jumpType, x.jumpContent).
     */
    final public LaunchPageInfoData copy(@Json(name = "launchType") int launchType, @Json(name = "launchPageId") String launchPageId, @Json(name = "image") String image, @Json(name = "jumpType") int jumpType, @Json(name = "jumpContent") String jumpContent) {
        return new LaunchPageInfoData(launchType, launchPageId, image, jumpType, jumpContent);
    }

    @Override
    final public String toString() {
        return new StringBuilder("LaunchPageInfoData(").append("launchType=").append(this.launchType).append(", ").append("launchPageId=").append(this.launchPageId).append(", ").append("image=").append(this.image).append(", ").append("jumpType=").append(this.jumpType).append(", ").append("jumpContent=").append(this.jumpContent).append(")").toString();
    }

    @Override
    final public int hashCode() {
        // Folds the five field hashes with multiplier 31 in declaration order. String.hashCode is
        // called directly, so all three strings must be non-null here.
        return ((((((Integer.hashCode(this.launchType) * 31) + this.launchPageId.hashCode()) * 31) + this.image.hashCode()) * 31) + Integer.hashCode(this.jumpType)) * 31 + this.jumpContent.hashCode();
    }

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return (true);
        }
        if (!(o instanceof LaunchPageInfoData)) {
            return (false);
        }
        if (!(this.launchType == ((LaunchPageInfoData) o).launchType)) {
            return (false);
        }
        // Intrinsics.areEqual compares with equals and handles null, so string content decides,
        // not identity.
        if (!Intrinsics.areEqual(this.launchPageId, ((LaunchPageInfoData) o).launchPageId)) {
            return (false);
        }
        if (!Intrinsics.areEqual(this.image, ((LaunchPageInfoData) o).image)) {
            return (false);
        }
        if (!(this.jumpType == ((LaunchPageInfoData) o).jumpType)) {
            return (false);
        }
        return (Intrinsics.areEqual(this.jumpContent, ((LaunchPageInfoData) o).jumpContent));
    }

    @Json(name = "launchType")
    public static void getLaunchType$annotations() {
    }

    @Json(name = "launchPageId")
    public static void getLaunchPageId$annotations() {
    }

    @Json(name = "image")
    public static void getImage$annotations() {
    }

    @Json(name = "jumpType")
    public static void getJumpType$annotations() {
    }

    @Json(name = "jumpContent")
    public static void getJumpContent$annotations() {
    }
}
