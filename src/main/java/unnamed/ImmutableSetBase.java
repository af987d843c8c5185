/*
 * Base class for immutable sets. Its static factory removes duplicates from an element array by
 * inserting them into an open-addressed hash table kept under a 0.7 load factor. Equality follows
 * the Set contract (same size and containment), hash codes come from SetUtil, and the list view is
 * built once and cached in asListCache.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("all")
public abstract class ImmutableSetBase extends ImmutableCollectionBase implements Set {
    public transient ImmutableList asListCache;

    /**
     * Returns the smallest power of two whose 70% is at least the count, with a minimum count of
     * 2. For example, 5 starts from highestOneBit(4)=4, doubles to 8, and stops because 5.6 >= 5,
     * giving 8; an input of 0 or 1 gives 4.
     */
    public static int chooseTableSize(int i) {
        int max = Math.max(i, 2);
        // 751619276 is about 0.7 × 2^30, the largest count a 2^30 table can hold under the 0.7
        // rule. Below it, the doubling loop cannot pass 2^30.
        if (max < 751619276) {
            int tableSize = Integer.highestOneBit(max - 1);
            do {
                tableSize += tableSize;
            } while (tableSize * 0.7d < max);
            return tableSize;
        }
        if (max < 1073741824) {
            return 1073741824;
        }
        Logger3.warn("collection too large");
        return 0;
    }

    public static ImmutableSetBase createFromArray(int i, Object[] elements) {
        return construct(i, elements);
    }

    /**
     * Builds a set from the first n entries of elements and uses that array as scratch space.
     * Unique elements are moved to the front in first-seen order, and the slots from there up to n
     * are set to null. n of 0 gives EMPTY and n of 1 gives a singleton; otherwise the array is
     * handed to the result unless it gets trimmed.
     */
    public static ImmutableSetBase construct(int n, Object... elements) {
        if (n != 0) {
            if (n == 1) {
                Object element = elements[0];
                Objects.requireNonNull(element);
                return new SingletonImmutableSet(element);
            }
            int tableSize = chooseTableSize(n);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int index = 0;
            int uniqueCount = 0;
            int hashSum = 0;
            while (index < n) {
                Object element = elements[index];
                // A null element is rejected, reported with its index, before any hashing.
                Elements.checkElementNotNull(element, index);
                int hash = element.hashCode();
                int smeared = Hashing.smear(hash);
                // Linear probing: on a collision with an unequal element it tries the next slot,
                // wrapping around through the mask. A free slot always exists because the table is
                // larger than n.
                while (true) {
                    int slot = smeared & mask;
                    Object existing = table[slot];
                    if (existing == null) {
                        // uniqueCount never exceeds index, so this write only overwrites entries
                        // that have already been read.
                        elements[uniqueCount] = element;
                        table[slot] = element;
                        // hashSum adds the raw hashes of unique elements only, which matches the
                        // Set rule that the hash code is the sum of element hashes.
                        hashSum += hash;
                        uniqueCount++;
                        break;
                    }
                    // An element equal to one already stored is dropped, so the first occurrence
                    // wins.
                    if (existing.equals(element)) {
                        break;
                    }
                    smeared++;
                }
                index++;
            }
            Arrays.fill(elements, uniqueCount, n, null);
            if (uniqueCount == 1) {
                Object first = elements[0];
                Objects.requireNonNull(first);
                return new SingletonImmutableSet(first);
            }
            // If duplicates left the table more than twice as big as needed, the set is rebuilt
            // from the compacted prefix. For example, n 10 gives a 16-slot table; if only 2 are
            // unique they need 4 slots, and 4 < 8, so it rebuilds.
            if (chooseTableSize(uniqueCount) < tableSize / 2) {
                return construct(uniqueCount, elements);
            }
            int length = elements.length;
            // The array is trimmed when fewer than three quarters of it is used. For example, an
            // array of length 8 is kept only if it holds at least 6 unique elements.
            if (uniqueCount < (length >> 1) + (length >> 2)) {
                elements = Arrays.copyOf(elements, uniqueCount);
            }
            return new RegularImmutableSet(elements, hashSum, table, mask, uniqueCount);
        }
        return RegularImmutableSet.EMPTY;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Two partial views whose hash codes differ cannot be equal, so this test avoids the
        // containment scan.
        if (other instanceof ImmutableSetBase && isPartialView() && ((ImmutableSetBase) other).isPartialView() && hashCode() != other.hashCode()) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (other instanceof Set) {
            Set set = (Set) other;
            try {
                // Equal sizes plus containment in one direction are enough to prove two sets are
                // equal.
                if (size() == set.size()) {
                    if (!containsAll(set)) {
                        return false;
                    }
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {
                // sets that reject the other set's elements are not equal
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return SetUtil.hashCodeOf(this);
    }

    /**
     * Created on first use and cached. The field is transient, so after deserialization the list
     * is rebuilt on the next call.
     */
    public final ImmutableList asList() {
        ImmutableList immutableList = this.asListCache;
        if (immutableList == null) {
            immutableList = createAsList();
            this.asListCache = immutableList;
        }
        return immutableList;
    }

    /**
     * Takes a toArray snapshot and wraps it in an immutable list of the same length.
     */
    public ImmutableList createAsList() {
        Object[] array = toArray();
        UnmodifiableListIterator emptyIterator = ImmutableList.EMPTY_ITR;
        return ImmutableList.asImmutableList(array, array.length);
    }

    /**
     * Returns false here. equals only uses its hash-code shortcut when both sets report true.
     */
    public boolean isPartialView() {
        return false;
    }
}
