/*
 * Base for immutable random-access lists. Queries, equality and hashing are built on size() and
 * get(i), and iteration goes through ListIteratorImpl. Factories copy their arguments into a fresh
 * array, pass it through ArrayUtils.checkElementsNotNull, and hand it to fromArray, which returns
 * one shared empty instance for length 0.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * An immutable {@link List} backed by its elements; all mutating methods throw
 * {@link UnsupportedOperationException}.
 */
public abstract class ReadOnlyList extends AbstractImmutableCollection implements List, RandomAccess
{
  /**
   * Shared iterator over the empty list, returned for every empty list so no iterator is
   * allocated.
   */
  public static final ImmutableListIterator EMPTY_LIST_ITERATOR = new ListIteratorImpl(ArrayImmutableList.EMPTY, 0);

  /**
   * Returns the shared empty list when {@code length} is 0, else a list over the first
   * {@code length} elements.
   */
  public static ReadOnlyList fromArray(java.lang.Object[] elements, int length)
  {
    // For a length of 0 the array is ignored and the shared empty instance is returned.
    if (length == 0) {
        return ArrayImmutableList.EMPTY;
    } else {
        return new ArrayImmutableList(elements, length);
    }
  }

  /**
   * Returns an immutable list containing {@code object}.
   */
  public static ReadOnlyList ofOne(Object object)
  {
    java.lang.Object[] contents = new java.lang.Object[1];
    contents[0] = object;
    ArrayUtils.checkElementsNotNull(contents, 1);
    int contentsLength = 1;

    return fromArray(contents, contentsLength);
  }

  /**
   * Returns an immutable list containing the given objects, in order.
   */
  public static ReadOnlyList ofNine(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object e7, Object e8, Object e9)
  {
    java.lang.Object[] contents = new java.lang.Object[9];
    contents[0] = e1;
    contents[1] = e2;
    contents[2] = e3;
    contents[3] = e4;
    contents[4] = e5;
    contents[5] = e6;
    contents[6] = e7;
    contents[7] = e8;
    contents[8] = e9;
    ArrayUtils.checkElementsNotNull(contents, 9);
    return fromArray(contents, 9);
  }

  /**
   * Writes the elements from index 0 of {@code dst} and returns the number written.
   */
  @Override
  public int copyInto(java.lang.Object[] dst, int offset)
  {
    int size = size();
    for (int i = 0; i < size; i++) {
      dst[i] = get(i);
    }
    return size;
  }

  @Override
  public final void add(int index, Object element)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, Collection newElements)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean contains(Object object)
  {
    return indexOf(object) >= 0;
  }

  @Override
  public final boolean equals(Object obj)
  {
    // Any List implementation compares equal when its elements match in order. A RandomAccess list
    // is compared by index and any other list by walking both iterators.
    if (obj == this) {
        return true;
    } else if (!(obj instanceof List)) {
        return false;
    }
    List that = (List) obj;
    int size = size();
    if (size != that.size()) {
      return false;
    } else if (that instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        // ObjectsUtil.equal compares pairs of elements from both lists.
        if (!ObjectsUtil.equal(get(i), that.get(i))) {
            return false;
        }
      }
      return true;
    } else {
      Iterator itr1 = iterator();
      Iterator itr2 = that.iterator();
      while (itr1.hasNext()) {
        if (!itr2.hasNext() || !ObjectsUtil.equal(itr1.next(), itr2.next())) {
            return false;
        }
      }
      return !itr2.hasNext();
    }
  }

  /**
   * Returns this list when the range covers it, the shared empty list for an empty range,
   * else a view of the range.
   */
  @Override
  public ReadOnlyList subList(int fromIndex, int toIndex)
  {
    // For size 5, subList(0, 5) returns this list, subList(2, 2) returns the shared empty list,
    // and subList(1, 3) returns a SubListImpl starting at 1 with length 2.
    CheckUtil.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;

    if (length == size()) {
        return this;
    } else if (length == 0) {
        return ArrayImmutableList.EMPTY;
    }
    return new SubListImpl(this, fromIndex, length);
  }

  @Override
  public final int hashCode()
  {
    // Uses the same formula that java.util.List specifies, so this list hashes the same as an
    // equal list of any other implementation.
    int hashCode = 1;
    for (int i = 0, n = size(); i < n; i++) {
        hashCode = 31 * hashCode + get(i).hashCode();
    }
    return hashCode;
  }

  @Override
  public final int indexOf(Object object)
  {
    // A null argument matches nothing and returns -1 without scanning.
    if (object == null) {
        return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
        if (object.equals(get(i))) {
            return i;
        }
    }
    return -1;
  }

  @Override
  public final Iterator iterator()
  {
    return listIterator(0);
  }

  @Override
  public final ImmutableListIterator listIterator(int index)
  {
    // The index may equal size(). An empty list skips ListIteratorImpl and returns the shared
    // empty iterator.
    CheckUtil.checkPositionIndex(index, size(), "index");
    if (isEmpty()) {
        return EMPTY_LIST_ITERATOR;
    } else {
        return new ListIteratorImpl(this, index);
    }
  }

  @Override
  public final int lastIndexOf(Object object)
  {
    if (object == null) {
        return -1;
    }
    // Scans from the end, so with duplicates it finds the highest index.
    for (int i = size() - 1; i >= 0; i--) {
        if (object.equals(get(i))) {
            return i;
        }
    }
    return -1;
  }

  @Override
  public final ListIterator listIterator()
  {
    return listIterator(0);
  }

  @Override
  public final Object remove(int index)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object set(int index, Object element)
  {
    throw new UnsupportedOperationException();
  }
}
