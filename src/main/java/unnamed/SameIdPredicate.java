/*
 * Kotlin one-argument predicate that is true for a non-null Item whose id equals the stored id; a
 * null item gives false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SameIdPredicate implements Function1 {
    public final long id;

    public SameIdPredicate(long j) {
        this.id = j;
    }

    public final Boolean matchesId(Item item) {
        return item != null && item.getId() == this.id;
    }

    @Override
    public Object invoke(Object obj) {
        return matchesId((Item) obj);
    }
}
