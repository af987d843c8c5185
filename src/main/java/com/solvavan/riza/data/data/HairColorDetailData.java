/*
 * Holds five immutable values, an int hairdyeType, three Strings and a float intensity, each set
 * once by the constructor and read through its getter. equals, hashCode and toString all cover the
 * same five fields.
 */
package com.solvavan.riza.data.data;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * generateAdapter = true tells Moshi to use a dedicated adapter class for this type instead of
 * reflection.
 */
@JsonClass(generateAdapter = true)
public final class HairColorDetailData {
    public final String blendImage;
    public final String blendMode;
    public final String color;
    public final int hairdyeType;
    public final float intensity;

    @Json(name = "hairdyeType")
    public static void getHairdyeType$annotations() {
    }

    /**
     * Returns a new instance built from the five arguments; the receiver's own fields are not
     * used.
     */
    public final HairColorDetailData copy(@Json(name = "hairdyeType") int hairdyeType, @Json(name = "color") String color, @Json(name = "blendImage") String blendImage, @Json(name = "blendMode") String blendMode, @Json(name = "intensity") float intensity) {
        return new HairColorDetailData(hairdyeType, color, blendImage, blendMode, intensity);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits to true; any other type, including null, gives false.
        if (this != obj) {
            if (obj instanceof HairColorDetailData) {
                HairColorDetailData hairColorDetailData = (HairColorDetailData) obj;
                // Strings compare through Intrinsics.areEqual, which accepts nulls, and intensity
                // through Float.compare, so NaN equals NaN while 0.0f and -0.0f differ.
                if (!(this.hairdyeType == hairColorDetailData.hairdyeType) || !Intrinsics.areEqual(this.color, hairColorDetailData.color) || !Intrinsics.areEqual(this.blendImage, hairColorDetailData.blendImage) || !Intrinsics.areEqual(this.blendMode, hairColorDetailData.blendMode) || Float.compare(this.intensity, hairColorDetailData.intensity) != 0) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same five fields; it calls hashCode on each
        // String directly, so those three fields must be non-null here.
        return (((Integer.hashCode(this.hairdyeType) * 31 + this.color.hashCode()) * 31 + this.blendImage.hashCode()) * 31 + this.blendMode.hashCode()) * 31 + Float.hashCode(this.intensity);
    }

    @Override
    public String toString() {
        // Example: values 1, "red", "a", "b", 0.5 give HairColorDetailData(hairdyeType=1,
        // color=red, blendImage=a, blendMode=b, intensity=0.5).
        return "HairColorDetailData(hairdyeType=" + this.hairdyeType + ", color=" + this.color + ", blendImage=" + this.blendImage + ", blendMode=" + this.blendMode + ", intensity=" + this.intensity + ")";
    }

    public HairColorDetailData(@Json(name = "hairdyeType") int hairdyeType, @Json(name = "color") String color, @Json(name = "blendImage") String blendImage, @Json(name = "blendMode") String blendMode, @Json(name = "intensity") float intensity) {
        this.hairdyeType = hairdyeType;
        this.color = color;
        this.blendImage = blendImage;
        this.blendMode = blendMode;
        this.intensity = intensity;
    }

    @Json(name = "color")
    public static void getColor$annotations() {
    }

    public final int getHairdyeType() {
        return this.hairdyeType;
    }

    @Json(name = "blendImage")
    public static void getBlendImage$annotations() {
    }

    public final String getColor() {
        return this.color;
    }

    @Json(name = "blendMode")
    public static void getBlendMode$annotations() {
    }

    public final String getBlendImage() {
        return this.blendImage;
    }

    @Json(name = "intensity")
    public static void getIntensity$annotations() {
    }

    public final String getBlendMode() {
        return this.blendMode;
    }

    public final float getIntensity() {
        return this.intensity;
    }
}
