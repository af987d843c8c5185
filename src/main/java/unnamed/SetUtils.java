/*
 * Set helpers: a bulk removal that picks how to iterate by comparing sizes, a removal driven by an
 * iterator, and a sum of element hash codes that counts null as 0, as Set.hashCode does. Both
 * removal methods return whether the set changed.
 */
package unnamed;

import com.google.common.collect.Multiset;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public abstract class SetUtils {
  public static boolean removeAll(Set set, Collection objectsToRemove) {
    Objects.requireNonNull(objectsToRemove);
    if (objectsToRemove instanceof Multiset) {
      // A Multiset is reduced to its distinct elements, so each value is tried only once whatever
      // its count.
      objectsToRemove = ((Multiset) objectsToRemove).elementSet();
    } 
    // With a larger set to remove, walk this set and look elements up instead
    if (objectsToRemove instanceof Set && objectsToRemove.size() > set.size()) {
      // The branch needs a Set, where contains is a lookup, so a 3-element set against 1000 values
      // to remove costs 3 lookups instead of 1000 removals.
      Iterator<Object> iterator = set.iterator();
      boolean modified = false;
      while (iterator.hasNext()) {
        if (objectsToRemove.contains(iterator.next())) {
          iterator.remove();
          modified = true;
        } 
      } 
      return modified;
    } 
    return removeAllFromIterator(set, objectsToRemove.iterator());
  }
  
  public static boolean removeAllFromIterator(Set set, Iterator iterator) {
    boolean modified = false;
    while (iterator.hasNext())
      modified |= set.remove(iterator.next()); 
    return modified;
  }
  
  public static int hashCodeSum(Set set) {
    int total = 0;
    for (Iterator<Object> i = set.iterator(); i.hasNext(); ) {
      Object element = i.next();
      total += (element != null) ? element.hashCode() : 0;
    } 
    return total;
  }
}
