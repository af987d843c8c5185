// Stand-in for ML Kit's shaded protobuf-lite map field, not served by any registry.
package unnamed;

import java.util.LinkedHashMap;

public final class ProtoMap extends LinkedHashMap<Object, Object> {
}
