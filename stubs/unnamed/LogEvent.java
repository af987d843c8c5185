// Stand-in for ML Kit's internal log-event message (a field type of InferenceResult and TelemetryMessage), not
// served by any registry.
package unnamed;

public final class LogEvent extends GeneratedMessage implements ServiceInterface {
}
