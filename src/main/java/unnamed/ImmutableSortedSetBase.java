/*
 * Base for immutable navigable sorted sets ordered by a stored comparator. Every mutating method
 * throws UnsupportedOperationException. The range-view methods reject null bounds and delegate to
 * abstract *Impl methods that subclasses supply. descendingSet caches a reverse set that is linked
 * back to this one. emptySet returns the shared natural-order empty set, or a new empty set for
 * any other comparator.
 */
package unnamed;

import java.util.Comparator;
import java.util.NavigableSet;
import java.util.SortedSet;

public abstract class ImmutableSortedSetBase extends ImmutableSetBase implements NavigableSet, SortedIterable {

  /**
   * Marked transient, so default Java serialization does not write it.
   */
  public final transient Comparator comparator;

  public static SortedArraySet emptySet(Comparator comparator) {
    // A comparator equal to NaturalOrder.INSTANCE reuses the shared empty set; any other
    // comparator gets a new SortedArraySet.
    if (NaturalOrder.INSTANCE.equals(comparator)) {
      return SortedArraySet.NATURAL_EMPTY;
    } else {
      Object naturalEmpty = SortedArraySet.NATURAL_EMPTY;
      ImmutableListIterator emptyIterator = ImmutableListBase.EMPTY_ITERATOR;
      ImmutableListBase emptyList = ArrayBackedList.EMPTY;
      return new SortedArraySet(emptyList, comparator);
    }
  }

  public ImmutableSortedSetBase(Comparator comparator) {
    this.comparator = comparator;
  }

  public final void addFirst(Object obj) {
    throw new UnsupportedOperationException();
  }

  public final void addLast(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Comparator comparator() {
    return comparator;
  }

  public transient ImmutableSortedSetBase descendingCache;

  @Override
  public final NavigableSet descendingSet() {
    // Built lazily. The two sets point at each other, so descendingSet().descendingSet() returns
    // this without building anything new.
    ImmutableSortedSetBase immutableSortedSetBase = this.descendingCache;
    if (immutableSortedSetBase == null) {
      immutableSortedSetBase = createDescendingSet();
      this.descendingCache = immutableSortedSetBase;
      immutableSortedSetBase.descendingCache = this;
    }
    return immutableSortedSetBase;
  }

  public final Object getFirst() {
    return first();
  }

  public final Object getLast() {
    return last();
  }

  @Override
  public final SortedSet headSet(Object obj) {
    // getClass throws NullPointerException for a null bound before headSetImpl is reached.
    obj.getClass();
    // The single-argument headSet excludes its bound, as the SortedSet contract requires.
    return headSetImpl(obj, false);
  }

  @Override
  public final ImmutableSortedSetBase subSet(Object obj, boolean z, Object obj2, boolean z2) {
    obj.getClass();
    obj2.getClass();
    // The lower bound must not sort after the upper one; equal bounds pass the check. Bounds in
    // the wrong order go to IllegalArgumentThrower instead.
    if (comparator.compare(obj, obj2) <= 0) {
      return subSetImpl(obj, z, obj2, z2);
    }
    IllegalArgumentThrower.throwIllegalArgument();
    return null;
  }
  
  @Override
  public final Object pollFirst() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object pollLast() {
    throw new UnsupportedOperationException();
  }

  public final Object removeFirst() {
    throw new UnsupportedOperationException();
  }

  public final Object removeLast() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final SortedSet subSet(Object obj, Object obj2) {
    // Passes the from bound as inclusive and the to bound as exclusive, as in SortedSet.subSet.
    return subSet(obj, true, obj2, false);
  }

  @Override
  public final SortedSet tailSet(Object obj) {
    obj.getClass();
    // The single-argument tailSet includes its bound.
    return tailSetImpl(obj, true);
  }

  @Override
  public final NavigableSet headSet(Object obj, boolean z) {
    obj.getClass();
    return headSetImpl(obj, z);
  }

  @Override
  public final NavigableSet tailSet(Object obj, boolean z) {
    obj.getClass();
    return tailSetImpl(obj, z);
  }

  @Override
  public abstract Object first();

  public abstract ImmutableSortedSetBase createDescendingSet();

  public abstract ImmutableSortedSetBase headSetImpl(Object obj, boolean z);

  @Override
  public abstract Object last();

  public abstract ImmutableSortedSetBase subSetImpl(
      Object obj, boolean z, Object obj2, boolean z2);

  public abstract ImmutableSortedSetBase tailSetImpl(Object obj, boolean z);
}
