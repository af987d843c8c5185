// Stand-in for the builder of ML Kit's internal TelemetryMessage message, not served by any registry.
package unnamed;

public final class TelemetryMessageBuilder {
    public TelemetryMessageBuilder(Object unused) {
    }
}
