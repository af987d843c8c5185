// Stand-in for ML Kit's internal result-code enum verifier (InferenceResult's message info), not served by any
// registry.
package unnamed;

public final class ResultCodeVerifier {
    public static final ResultCodeVerifier INSTANCE = new ResultCodeVerifier();

    private ResultCodeVerifier() {
    }
}
