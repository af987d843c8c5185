// Stand-in for ML Kit's shaded protobuf-lite repeated message field, not served by any registry.
package unnamed;

import java.util.ArrayList;

public final class ProtoList extends ArrayList<Object> {
}
