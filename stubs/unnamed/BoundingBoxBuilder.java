// Stand-in for the builder of ML Kit's internal BoundingBox message, not served by any registry.
package unnamed;

public final class BoundingBoxBuilder {
    public BoundingBoxBuilder(Object unused) {
    }
}
