/*
 * Value holder for curve settings: an id plus four flat float lists, one for the combined rgb
 * curve and one each for red, green and blue. toCurvesState turns each flat list into point
 * objects through toPointList and wraps them, with the same id, in a CurvesEntity. equals,
 * hashCode and toString cover all five fields and compare the lists by content.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CurvesData {
    public final long id;
    public final List<Float> rgb;
    public final List<Float> red;
    public final List<Float> green;
    public final List<Float> blue;

    /**
     * The lists are kept by reference, so later changes made by the caller show through in this
     * object.
     */
    public CurvesData(long id, List<Float> rgb, List<Float> red, List<Float> green, List<Float> blue) {
        super();
        this.id = id;
        this.rgb = rgb;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    // Values are stored flat as x0, y0, x1, y1, ...
    public static final List<CurvesEntity.Point> toPointList(final List<Float> list) {
        // An odd trailing value is ignored because integer division drops it: a list of 5 floats
        // gives 2 points, (v0, v1) and (v2, v3).
        final var size = list.size() / 2;
        final var arrayList = new ArrayList(size);
        for (var i = 0; i < size; ++i) {
            final var index = i * 2;
            arrayList.add(new CurvesEntity.Point(((Number)list.get(index)).floatValue(), ((Number)list.get(index + 1)).floatValue()));
        }
        return (List<CurvesEntity.Point>) arrayList;
    }

    public final List<Float> getBlue() {
        return this.blue;
    }

    public final List<Float> getGreen() {
        return this.green;
    }

    public final long getId() {
        return this.id;
    }

    public final List<Float> getRed() {
        return this.red;
    }

    public final List<Float> getRgb() {
        return this.rgb;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CurvesData) {
            final CurvesData other = (CurvesData)obj;
            // The id is compared first as the cheapest test, then each list through
            // Intrinsics.areEqual, which also treats two nulls as equal.
            if (this.id != other.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.rgb, other.rgb)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.red, other.red)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.green, other.green)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.blue, other.blue)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final CurvesEntity toCurvesState() {
        // Each channel is converted on its own, so lists of different lengths give channels with
        // different point counts.
        return new CurvesEntity(this.id, toPointList(this.rgb), toPointList(this.red), toPointList(this.green), toPointList(this.blue));
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the id and the four lists, consistent with equals
        // because both use the same fields.
        final int n = ((((Long.hashCode(this.id) * 31 + this.rgb.hashCode()) * 31 + this.red.hashCode()) * 31 + this.green.hashCode()) * 31 + this.blue.hashCode());
        return n;
    }

    @Override
    public String toString() {
        final long id = this.id;
        final StringBuilder sb = new StringBuilder();
        sb.append("CurvesData(id=");
        sb.append(id);
        sb.append(", rgb=");
        sb.append(this.rgb);
        sb.append(", red=");
        sb.append(this.red);
        sb.append(", green=");
        sb.append(this.green);
        sb.append(", blue=");
        sb.append(this.blue);
        sb.append(")");
        return sb.toString();
    }
}
