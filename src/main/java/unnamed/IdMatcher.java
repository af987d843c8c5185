/*
 * Predicate that is true only for a non-null item whose id equals the stored id; null items give
 * false.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IdMatcher implements Function1 {
   public final long id;

   public IdMatcher(long id) {
      this.id = id;
   }

   public final Boolean matches(TextColorItem item) {
      return item != null && item.id == this.id;
   }

   @Override
   public Object invoke(Object item) {
      return matches((TextColorItem) item);
   }
}
