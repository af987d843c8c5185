// Stand-in for ML Kit's shaded protobuf-lite parser type, not served by any registry.
package unnamed;

public interface Parser {
}
