/*
 * Abstract random-access list base that passes false to the ImmutableListBase constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableListBase implements RandomAccess, ListMarker {
    protected ImmutableList() {
        super(false);
    }
}
