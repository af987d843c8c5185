// Stand-in for ML Kit's shaded protobuf-lite message interface (its internal messages implement it), not served by
// any registry.
package unnamed;

public interface ServiceInterface {
}
