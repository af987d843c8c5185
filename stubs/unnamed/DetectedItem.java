// Stand-in for ML Kit's internal detected-item message (InferenceResult's repeated field), not served by any
// registry.
package unnamed;

public final class DetectedItem extends GeneratedMessage implements ServiceInterface {
}
