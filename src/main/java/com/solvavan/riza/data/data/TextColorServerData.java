/*
 * Holds the server's text color palettes as five lists of Color entries, each read from the JSON
 * key of the same name by TextColorServerDataJsonAdapter and TextColorServerData_ColorJsonAdapter.
 * Both classes are immutable holders: fields are final, copy builds a new instance from every
 * argument, and equals, hashCode and toString cover every field. A single Color becomes a
 * TextColorData through toTextColorData, which also records its list position. The constructor
 * keeps the list references it is given, so the object shares those lists with whoever built it.
 */
package com.solvavan.riza.data.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TextColorServerData {

    /**
     * One palette entry; the Color adapter builds it only after seeing all four keys with non-null
     * values, so color is non-null when the entry comes from JSON.
     */
    @JsonClass(generateAdapter = true)
    public static final class Color {

        /**
         * Numeric id from the key colorId, held as a long so values beyond the int range stay
         * whole.
         */
        public final long colorId;

        public final String color;

        public final int productType;

        /**
         * Kept as the raw int from JSON rather than a boolean, so any integer passes through
         * unchanged and equals compares it by value.
         */
        public final int isUnlock;

        public Color(@Json(name = "colorId") long colorId, @Json(name = "color") String color, @Json(name = "productType") int productType, @Json(name = "isUnlock") int isUnlock) {
            this.colorId = colorId;
            this.color = color;
            this.productType = productType;
            this.isUnlock = isUnlock;
        }

        public final String getColor() {
            return color;
        }

        public final long getColorId() {
            return colorId;
        }

        public final int getProductType() {
            return productType;
        }

        public final int getIsUnlock() {
            return isUnlock;
        }

        /**
         * Builds a TextColorData with 0L as its first argument followed by colorId, color,
         * productType and isUnlock in that order, then sets the position separately;
         * toTextColorData(3) returns a new object whose position was set to 3.
         */
        public final TextColorData toTextColorData(int position) {
            TextColorData result = new TextColorData(0L, colorId, color, productType, isUnlock);
            result.setPosition(position);
            return result;
        }

        @Json(name = "color")
        public static void getColor$annotations() {
        }

        @Json(name = "colorId")
        public static void getColorId$annotations() {
        }

        @Json(name = "productType")
        public static void getProductType$annotations() {
        }

        @Json(name = "isUnlock")
        public static void isUnlock$annotations() {
        }

        public final Color copy(@Json(name = "colorId") long colorId, @Json(name = "color") String color, @Json(name = "productType") int productType, @Json(name = "isUnlock") int isUnlock) {
            return new Color(colorId, color, productType, isUnlock);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Color)) {
                return false;
            }
            Color other = (Color) o;
            if (colorId != other.colorId) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
            // color compares without throwing.
            if (!Intrinsics.areEqual(color, other.color)) {
                return false;
            }
            if (productType != other.productType) {
                return false;
            }
            return isUnlock == other.isUnlock;
        }

        @Override
        public int hashCode() {
            // Combines the four fields with the usual multiply-by-31 chain in wrapping int
            // arithmetic; unlike equals it calls color.hashCode() directly, so it relies on color
            // being non-null, as it is for entries built by the Color adapter.
            return ((Long.hashCode(colorId) * 31 + color.hashCode()) * 31 + Integer.hashCode(productType)) * 31 + Integer.hashCode(isUnlock);
        }

        @Override
        public String toString() {
            return "Color(colorId=" + colorId + ", color=" + color + ", productType=" + productType + ", isUnlock=" + isUnlock + ")";
        }

    }

    /**
     * Lists read from the keys fontColor, watermarkColor, strokeColor, bgColor and shadowColor;
     * the adapter rejects a missing or null list but keeps an empty array as an empty list.
     */
    public final List<Color> fontColor;

    public final List<Color> watermarkColor;

    public final List<Color> strokeColor;

    public final List<Color> bgColor;

    public final List<Color> shadowColor;

    public TextColorServerData(@Json(name = "fontColor") List<Color> fontColor, @Json(name = "watermarkColor") List<Color> watermarkColor, @Json(name = "strokeColor") List<Color> strokeColor, @Json(name = "bgColor") List<Color> bgColor, @Json(name = "shadowColor") List<Color> shadowColor) {
        this.fontColor = fontColor;
        this.watermarkColor = watermarkColor;
        this.strokeColor = strokeColor;
        this.bgColor = bgColor;
        this.shadowColor = shadowColor;
    }

    public final List<Color> getFontColor() {
        return fontColor;
    }

    public final List<Color> getWatermarkColor() {
        return watermarkColor;
    }

    public final List<Color> getStrokeColor() {
        return strokeColor;
    }

    public final List<Color> getBgColor() {
        return bgColor;
    }

    public final List<Color> getShadowColor() {
        return shadowColor;
    }

    @Json(name = "bgColor")
    public static void getBgColor$annotations() {
    }

    @Json(name = "fontColor")
    public static void getFontColor$annotations() {
    }

    @Json(name = "shadowColor")
    public static void getShadowColor$annotations() {
    }

    @Json(name = "strokeColor")
    public static void getStrokeColor$annotations() {
    }

    @Json(name = "watermarkColor")
    public static void getWatermarkColor$annotations() {
    }

    public final TextColorServerData copy(@Json(name = "fontColor") List<Color> fontColor, @Json(name = "watermarkColor") List<Color> watermarkColor, @Json(name = "strokeColor") List<Color> strokeColor, @Json(name = "bgColor") List<Color> bgColor, @Json(name = "shadowColor") List<Color> shadowColor) {
        return new TextColorServerData(fontColor, watermarkColor, strokeColor, bgColor, shadowColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextColorServerData)) {
            return false;
        }
        TextColorServerData other = (TextColorServerData) o;
        // Lists compare element by element through List.equals and Color.equals, so the same
        // colors in the same order are equal, while the same colors in another order are not.
        if (!Intrinsics.areEqual(fontColor, other.fontColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(watermarkColor, other.watermarkColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(strokeColor, other.strokeColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(bgColor, other.bgColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(shadowColor, other.shadowColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each list directly, so every list must be non-null; the order of the
        // chain matches the order of the checks in equals.
        return (((fontColor.hashCode() * 31 + watermarkColor.hashCode()) * 31 + strokeColor.hashCode()) * 31 + bgColor.hashCode()) * 31 + shadowColor.hashCode();
    }

    @Override
    public String toString() {
        return "TextColorServerData(fontColor=" + fontColor + ", watermarkColor=" + watermarkColor + ", strokeColor=" + strokeColor + ", bgColor=" + bgColor
                + ", shadowColor=" + shadowColor + ")";
    }
}
