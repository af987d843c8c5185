// Stand-in for ML Kit's shaded protobuf-lite repeated number field, not served by any registry.
package unnamed;

import java.util.ArrayList;

public final class ProtoFieldList extends ArrayList<Long> {
}
