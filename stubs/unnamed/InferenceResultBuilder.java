// Stand-in for the builder of ML Kit's internal InferenceResult message, not served by any registry.
package unnamed;

public final class InferenceResultBuilder {
    public InferenceResultBuilder(Object unused) {
    }
}
