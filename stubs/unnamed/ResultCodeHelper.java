// Stand-in for ML Kit's internal result-code enum helper (InferenceResult's kind), not served by any registry: the
// stored number is the code's number.
package unnamed;

public final class ResultCodeHelper {
    private ResultCodeHelper() {
    }

    public static int toNumber(int code) {
        return code;
    }
}
