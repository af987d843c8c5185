/*
 * Holds one parsed frame description: a border image name, width, height, border-scale and
 * rotation floats, a list of floats for a central point, an optional list of layers, and an
 * optional filter id and filename. Instances are immutable once built. They come from the
 * constructor or from copy, and both reject a null border image or central-point list. The JSON
 * adapters in this package build these objects from JSON and write them back. equals, hashCode and
 * toString all cover the same nine fields in declaration order, and the nested Layer type follows
 * the same pattern for its name, index and type.
 */
package com.solvavan.riza.data.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * Moshi's JsonClass marker with generateAdapter set makes Moshi look up
 * BackgroundFrameContentDataJsonAdapter for this type. That adapter uses the same JSON names as
 * the constructor's Json annotations.
 */
@JsonClass(generateAdapter = true)
public final class BackgroundFrameContentData {
    public final String borderImage;
    public final float widthScale;
    public final float heightScale;
    /**
     * Required and non-null, but neither the constructor nor the adapter checks how many floats
     * the list holds.
     */
    public final List<Float> centralPointScale;
    public final float rotation;
    public final float borderScale;
    /**
     * Filled from the JSON key "images", not "layers", and may be null when that key is absent or
     * null.
     */
    public final List<Layer> layers;

    /**
     * Optional: neither the constructor nor copy null-checks this or filterFilename, so either may
     * be null.
     */
    public final Long filterId;
    public final String filterFilename;

    /**
     * Only borderImage and centralPointScale are checked; checkNotNullParameter throws a
     * NullPointerException naming the offending parameter. Both lists are stored as the same
     * references the caller passed, not copies.
     */
    public BackgroundFrameContentData(@Json(name = "borderImage") String borderImage,
                                      @Json(name = "widthScale") float widthScale,
                                      @Json(name = "heightScale") float heightScale,
                                      @Json(name = "centralPointScale") List<Float> centralPointScale,
                                      @Json(name = "rotation") float rotation,
                                      @Json(name = "borderScale") float borderScale,
                                      @Json(name = "images") List<Layer> layers,
                                      @Json(name = "filterId") Long filterId,
                                      @Json(name = "filterFilename") String filterFilename) {
        Intrinsics.checkNotNullParameter(borderImage, "borderImage");
        Intrinsics.checkNotNullParameter(centralPointScale, "centralPointScale");
        this.borderImage = borderImage;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.centralPointScale = centralPointScale;
        this.rotation = rotation;
        this.borderScale = borderScale;
        this.layers = layers;
        this.filterId = filterId;
        this.filterFilename = filterFilename;
    }

    /**
     * Every value must be passed again, and the same two null checks apply. The result is a new
     * instance, and this one is left untouched.
     */
    public final BackgroundFrameContentData copy(
            @Json(name = "borderImage") String borderImage,
                                                 @Json(name = "widthScale") float widthScale,
                                                 @Json(name = "heightScale") float heightScale,
                                                 @Json(name = "centralPointScale") List<Float> centralPointScale,
                                                 @Json(name = "rotation") float rotation,
                                                 @Json(name = "borderScale") float borderScale,
                                                 @Json(name = "images") List<Layer> layers,
                                                 @Json(name = "filterId") Long filterId,
                                                 @Json(name = "filterFilename") String filterFilename) {
        Intrinsics.checkNotNullParameter(borderImage, "borderImage");
        Intrinsics.checkNotNullParameter(centralPointScale, "centralPointScale");
        return new BackgroundFrameContentData(borderImage, widthScale, heightScale, centralPointScale, rotation, borderScale,
                layers, filterId, filterFilename);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BackgroundFrameContentData)) return false;
        BackgroundFrameContentData backgroundFrameContentData = (BackgroundFrameContentData) other;
        // Floats are compared with Float.compare rather than ==, so two NaN rotations count as
        // equal while 0.0f and -0.0f do not. areEqual treats two nulls as equal, which matters for
        // the nullable layers, filterId and filterFilename.
        return Intrinsics.areEqual(this.borderImage, backgroundFrameContentData.borderImage) &&
                Float.compare(this.widthScale, backgroundFrameContentData.widthScale) == 0 &&
                Float.compare(this.heightScale, backgroundFrameContentData.heightScale) == 0 &&
                Intrinsics.areEqual(this.centralPointScale, backgroundFrameContentData.centralPointScale) &&
                Float.compare(this.rotation, backgroundFrameContentData.rotation) == 0 &&
                Float.compare(this.borderScale, backgroundFrameContentData.borderScale) == 0 &&
                Intrinsics.areEqual(this.layers, backgroundFrameContentData.layers) &&
                Intrinsics.areEqual(this.filterId, backgroundFrameContentData.filterId) &&
                Intrinsics.areEqual(this.filterFilename, backgroundFrameContentData.filterFilename);
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Folds the fields in declaration order as a base-31 polynomial. floatToIntBits matches
        // the Float.compare rule used by equals, so objects that compare equal also hash equal. A
        // null reference contributes 0.
        int hashCode = (((((((((((this.borderImage != null ? this.borderImage.hashCode() : 0) * 31)
                + Float.floatToIntBits(this.widthScale)) * 31) + Float.floatToIntBits(this.heightScale)) * 31)
                + (this.centralPointScale != null ? this.centralPointScale.hashCode() : 0)) * 31) + Float.floatToIntBits(this.rotation)) * 31)
                + Float.floatToIntBits(this.borderScale)) * 31;
        // The last three fields are nullable and contribute 0 when null. After each field the
        // running value is multiplied by 31 before the next field is added.
        List list = this.layers;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        Long l = this.filterId;
        if (l != null) {
            i = l.hashCode();
        }
        int i2 = (hashCode2 + i) * 31;
        String str = this.filterFilename;
        return i2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The output labels the list "layers", not its JSON key "images", for example
        // BackgroundFrameContentData(borderImage=a, widthScale=1.0, ..., layers=null,
        // filterId=null, filterFilename=null).
        StringBuilder sb = new StringBuilder();
        sb.append("BackgroundFrameContentData(borderImage=");
        sb.append(this.borderImage);
        sb.append(", widthScale=");
        sb.append(this.widthScale);
        sb.append(", heightScale=");
        sb.append(this.heightScale);
        sb.append(", centralPointScale=");
        sb.append(this.centralPointScale);
        sb.append(", rotation=");
        sb.append(this.rotation);
        sb.append(", borderScale=");
        sb.append(this.borderScale);
        sb.append(", layers=");
        sb.append(this.layers);
        sb.append(", filterId=");
        sb.append(this.filterId);
        sb.append(", filterFilename=");
        sb.append(this.filterFilename);
        sb.append(")");
        return sb.toString();
    }

    /**
     * One entry of the layer list: a name, an integer index and a type string, all required.
     * BackgroundFrameContentData_LayerJsonAdapter reads and writes it.
     */
    @JsonClass(generateAdapter = true)
    public static final class Layer {
        public final String name;
        public final int index;
        public final String type;

        /**
         * Rejects a null name or type with a NullPointerException naming the parameter; index is a
         * primitive and cannot be null.
         */
        public Layer(@Json(name = "name") String name, @Json(name = "index") int index, @Json(name = "type") String type) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(type, "type");
            this.name = name;
            this.index = index;
            this.type = type;
        }

        public final Layer copy(
                @Json(name = "name") String name,
                @Json(name = "index") int index, @Json(name = "type") String type) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(type, "type");
            return new Layer(name, index, type);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Layer)) return false;
            Layer layer = (Layer) other;
            // Two layers are equal only when name, index and type all match; the index is compared
            // by value.
            return Intrinsics.areEqual(this.name, layer.name) && this.index == layer.index && Intrinsics.areEqual(this.type, layer.type);
        }

        @Override
        public int hashCode() {
            // Example: name "a" (hash 97), index 2 and type "b" (hash 98) give ((97*31)+2)*31+98 =
            // 3009*31+98 = 93377.
            return (((((this.name != null ? this.name.hashCode() : 0) * 31) + this.index) * 31)
                    + (this.type != null ? this.type.hashCode() : 0));
        }

        @Override
        public String toString() {
            // Produces text such as Layer(name=a, index=2, type=b).
            StringBuilder sb = new StringBuilder();
            sb.append("Layer(name=");
            sb.append(this.name);
            sb.append(", index=");
            sb.append(this.index);
            sb.append(", type=");
            sb.append(this.type);
            sb.append(")");
            return sb.toString();
        }
    }
}
