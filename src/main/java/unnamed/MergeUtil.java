/*
 * Merges in into cur, copying cur first when it is immutable. Callers must use the returned
 * object, which may be a new list.
 */
package unnamed;

public final class MergeUtil {
   public static final Object merge(Object cur, Object in) {
      MergeableList target = (MergeableList)cur;
      MergeableList source = (MergeableList)in;
      if (!source.isEmpty()) {
         if (!target.isMutable()) {
            target = target.mutableCopy();
         }
         target.mergeFrom(source);
      }

      return target;
   }
}
