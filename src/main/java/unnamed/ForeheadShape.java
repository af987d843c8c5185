/*
 * Value object holding five float parameters of a forehead shape, with equality, hashing and text
 * form derived from all five.
 */
package unnamed;

/**
 * Immutable set of forehead shape parameters.
 */
public final class ForeheadShape {

    /**
     * All fields are final and set only by the constructor, so an instance never changes after it
     * is created.
     */
    public final float distanceScale;
    public final float radius;
    public final float scale;
    public final float horizontalStretch;
    public final float verticalStretch;

    public ForeheadShape(
            float distanceScale,
            float radius,
            float scale,
            float horizontalStretch,
            float verticalStretch) {
        this.distanceScale = distanceScale;
        this.radius = radius;
        this.scale = scale;
        this.horizontalStretch = horizontalStretch;
        this.verticalStretch = verticalStretch;
    }

    public final float getDistanceScale() {
        return this.distanceScale;
    }

    public float getHorizontalStretch() {
        return this.horizontalStretch;
    }

    public float getRadius() {
        return this.radius;
    }

    public float getScale() {
        return this.scale;
    }

    public float getVerticalStretch() {
        return this.verticalStretch;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ForeheadShape)) {
            return false;
        } else {
            ForeheadShape foreheadshape = (ForeheadShape) obj;
            // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f.
            // This keeps equals consistent with Float.hashCode.
            if (Float.compare(distanceScale, foreheadshape.distanceScale) != 0) {
                return false;
            }
            if (Float.compare(radius, foreheadshape.radius) != 0) {
                return false;
            }
            if (Float.compare(scale, foreheadshape.scale) != 0) {
                return false;
            }
            if (Float.compare(horizontalStretch, foreheadshape.horizontalStretch) != 0) {
                return false;
            }
            return Float.compare(verticalStretch, foreheadshape.verticalStretch) == 0;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the five fields in declaration order.
        // Reordering the steps changes the hash values but not equality.
        int result = 31 * Float.hashCode(distanceScale) + Float.hashCode(radius);
        result = 31 * result + Float.hashCode(scale);
        result = 31 * result + Float.hashCode(horizontalStretch);
        result = 31 * result + Float.hashCode(verticalStretch);
        return result;
    }

    @Override
    public String toString() {
        // Prints under the name Forehead rather than the class name. For example:
        // Forehead(distanceScale=1.0, radius=2.0, scale=1.0, horizontalStretch=0.5,
        // verticalStretch=0.5).
        return "Forehead(distanceScale="
                + this.distanceScale
                + ", radius="
                + this.radius
                + ", scale="
                + this.scale
                + ", horizontalStretch="
                + this.horizontalStretch
                + ", verticalStretch="
                + this.verticalStretch
                + ")";
    }
}
