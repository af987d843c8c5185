// Stand-in for ML Kit's shaded protobuf-lite parser of a message type (built on its default instance), not served
// by any registry.
package unnamed;

public final class DefaultInstanceParser implements Parser {
    private final GeneratedMessage defaultInstance;

    public DefaultInstanceParser(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
