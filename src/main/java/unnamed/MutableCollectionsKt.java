/*
 * Collection helpers for bulk add and remove over sequences, iterables and arrays, predicate-based
 * removal and retention, and removal of a list's first or last element. Predicate removal follows
 * one rule: an element is removed when the predicate's result equals removeMatches. Random-access
 * lists use in-place compaction; other iterables use the iterator. The boolean methods report
 * whether the target changed.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.jvm.functions.Function1;

public abstract class MutableCollectionsKt extends CollectionsBase {
    /**
     * Adds elements one at a time and returns true if any add changed the collection; a set fed
     * duplicates still returns true as long as one element was new.
     */
    public static boolean addAllFromSequence(Collection collection, Sequence sequence) {
        boolean modified = false;
        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            Object element = iterator.next();
            if (collection.add(element)) {
                modified = true;
            }
        }
        return modified;
    }

    public static boolean addAllFromIterable(Collection collection, Iterable iterable) {
        // A Collection goes through a single addAll call; other iterables fall back to adding each
        // element.
        if (iterable instanceof Collection) {
            return collection.addAll((Collection) iterable);
        }
        boolean modified = false;
        for (Object element : iterable) {
            if (collection.add(element)) {
                modified = true;
            }
        }
        return modified;
    }

    public static boolean addAllFromArray(Collection collection, Object[] array) {
        return collection.addAll((Collection) ArrayUtils3.asList(array));
    }

    /**
     * Returns a Collection as is and otherwise copies the iterable into a list; here it only
     * supplies the argument of removeAll or retainAll.
     */
    public static final Collection asMutableCollection(Iterable iterable) {
        return iterable instanceof Collection ? (Collection) iterable : (Collection) ListUtils.toList(iterable);
    }

    /**
     * Walks the iterator and removes each element whose predicate result equals removeMatches:
     * true removes matches, false keeps only matches. The iterator must support remove. Returns
     * whether anything was removed.
     */
    public static final boolean removeMatching(Iterable iterable, Function1 function1, boolean removeMatches) {
        Iterator iterator = iterable.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((Boolean) function1.invoke(element)).booleanValue() == removeMatches) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Lists without RandomAccess use the iterator path. Random-access lists are compacted in
     * place: kept elements shift down to writeIndex, then the tail is cut. For example, removing
     * even numbers from [1,2,3,4] keeps 1, moves 3 to index 1 and leaves writeIndex at 2. Indices
     * 3 and 2 are then removed, giving [1,3].
     */
    public static final boolean removeMatchingList(List list, Function1 function1, boolean removeMatches) {
        if (!(list instanceof RandomAccess)) {
            return removeMatching(FunctionFactory.asMutableIterable(list), function1, removeMatches);
        }

        int lastIndex = ArrayUtils.getLastIndex(list);
        int writeIndex = 0;

        // An empty list skips the loop with writeIndex 0, so nothing is removed and the method
        // returns false.
        if (lastIndex >= 0) {
            for (int readIndex = 0; ; readIndex++) {
                Object element = list.get(readIndex);
                if (((Boolean) function1.invoke(element)).booleanValue() != removeMatches) {
                    if (writeIndex != readIndex) {
                        list.set(writeIndex, element);
                    }
                    writeIndex++;
                }
                // The loop stops by comparing with lastIndex, so readIndex never passes the last
                // element.
                if (readIndex == lastIndex) break;
            }
        }

        if (writeIndex < list.size()) {
            int lastIndex2 = ArrayUtils.getLastIndex(list);
            if (writeIndex <= lastIndex2) {
                while (true) {
                    // Removing from the end backward keeps each remaining index valid and moves no
                    // elements.
                    list.remove(lastIndex2);
                    if (lastIndex2 == writeIndex) break;
                    lastIndex2--;
                }
            }

            return true;
        }

        return false;
    }

    public static boolean removeAllMatching(Iterable iterable, Function1 function) {
        return removeMatching(iterable, function, true);
    }

    /**
     * The sequence is first read into a list; an empty sequence returns false without calling
     * removeAll.
     */
    public static boolean removeAllOfSequence(Collection collection, Sequence sequence) {
        Collection elements = (Collection) SequenceUtils.toList(sequence);
        return !elements.isEmpty() && collection.removeAll(elements);
    }

    public static boolean removeAllOfIterable(Collection collection, Iterable iterable) {
        return collection.removeAll(asMutableCollection(iterable));
    }

    public static boolean removeAllOfArray(Collection collection, Object[] array) {
        // An empty array returns false without calling removeAll.
        return (array.length != 0) && collection.removeAll((Collection) ArrayUtils3.asList(array));
    }

    public static boolean removeAllMatchingList(List list, Function1 function) {
        return removeMatchingList(list, function, true);
    }

    /**
     * An empty list goes to NoSuchElementThrower with the message "List is empty." instead of
     * removing anything.
     */
    public static Object removeFirstOrThrow(List list) {
        if (!list.isEmpty()) {
            return list.remove(0);
        } else {
            NoSuchElementThrower.throwNoSuchElement("List is empty.");
            return null;
        }
    }

    public static Object removeFirstOrNull(List list) {
        // An empty list gives null, and so does a list whose first element is null, so the result
        // alone cannot tell the two apart.
        return list.isEmpty() ? null : list.remove(0);
    }

    public static Object removeLastOrThrow(List list) {
        if (!list.isEmpty()) {
            // getLastIndex gives size minus one, so the last element is removed without shifting
            // any others.
            return list.remove(ArrayUtils.getLastIndex(list));
        } else {
            NoSuchElementThrower.throwNoSuchElement("List is empty.");
            return null;
        }
    }

    public static Object removeLastOrNull(List list) {
        return list.isEmpty() ? null : list.remove(ArrayUtils.getLastIndex(list));
    }

    /**
     * Passes false as removeMatches, so elements whose predicate is false are removed and matches
     * stay.
     */
    public static boolean retainWhere(Iterable iterable, Function1 function) {
        return removeMatching(iterable, function, false);
    }

    public static boolean retainAllOfIterable(Collection collection, Iterable iterable) {
        return collection.retainAll(asMutableCollection(iterable));
    }
}
