/*
 * A read-only Collection over a long array whose values are boxed as ULong when they leave it.
 * Most logic lives in static helpers that take the raw array, and the instance methods forward to
 * them with the wrapped storage. The array is kept by reference, so writes made through setElement
 * on it show up in the collection. Every mutating Collection method, and the iterator's remove,
 * throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ULongArray implements Collection, KMappedMarker {
   public final long[] storage;

   /**
    * Returns the very array it is given; create passes it a new zero-filled array of the requested
    * size.
    */
   public static long[] storageOf(long[] storage) {
      return storage;
   }

   public static long[] create(int size) {
      return storageOf(new long[size]);
   }

   public static Iterator iteratorOf(long[] storage) {
      return new ULongArrayIterator(storage);
   }

   public static int lengthOf(long[] storage) {
      return storage.length;
   }

   public static boolean isEmptyStorage(long[] storage) {
      return storage.length == 0;
   }

   public static final ULongArray of(long[] storage) {
      return new ULongArray(storage);
   }

   /**
    * Matches the raw long value through ArrayUtils2.contains.
    */
   public static boolean containsElement(long[] storage, long element) {
      return ArrayUtils2.contains(storage, element);
   }

   /**
    * An empty collection is contained trivially. Otherwise every element must be a ULong whose
    * value occurs in the array, so an element of any other type, such as a Long 5, makes the
    * result false.
    */
   public static boolean containsAllElements(long[] storage, Collection elements) {
      if (elements.isEmpty()) {
         return true;
      } else {
         for (Object element : elements) {
            if (element instanceof ULong && ArrayUtils2.contains(storage, ((ULong) element).getData())) {
               continue;
            }

            return false;
         }

         return true;
      }
   }

   /**
    * Only Java's own bounds check applies, so an index outside the array throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final long getElement(long[] storage, int index) {
      return ULong.constructorImpl(storage[index]);
   }

   public static final void setElement(long[] storage, int index, long value) {
      storage[index] = value;
   }

   /**
    * Only another ULongArray can be equal, and then the two storage arrays are compared through
    * Objects2.areEqual.
    */
   public static boolean equalsImpl(long[] storage, Object other) {
      if (!(other instanceof ULongArray)) {
         return false;
      } else {
         return Objects2.areEqual(storage, ((ULongArray) other).getStorage());
      }
   }

   /**
    * Content-based: two wrappers over separate arrays that both hold {1, 2} hash alike.
    */
   public static int hashOf(long[] storage) {
      return Arrays.hashCode(storage);
   }

   public static String describe(long[] storage) {
      return "ULongArray(storage=" + Arrays.toString(storage) + ")";
   }

   public final long[] getStorage() {
      return this.storage;
   }

   public ULongArray(long[] storage) {
      this.storage = storage;
   }

   @Override
   public Iterator iterator() {
      return iteratorOf(this.storage);
   }

   public int getSize() {
      return lengthOf(this.storage);
   }

   @Override
   public int size() {
      return getSize();
   }

   @Override
   public boolean isEmpty() {
      return isEmptyStorage(this.storage);
   }

   public boolean containsLong(long element) {
      return containsElement(this.storage, element);
   }

   @Override
   public final boolean contains(Object element) {
      // A plain Long, or anything else that is not a ULong, is never contained, even if its value
      // is in the array.
      if (!(element instanceof ULong)) {
         return false;
      }
      return containsLong(((ULong) element).getData());
   }

   @Override
   public boolean containsAll(Collection elements) {
      return containsAllElements(this.storage, elements);
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.storage, other);
   }

   @Override
   public int hashCode() {
      return hashOf(this.storage);
   }

   @Override
   public String toString() {
      return describe(this.storage);
   }

   @Override
   public boolean add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public Object[] toArray() {
      return CollectionArrays.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      return CollectionArrays.toArrayInto(this, array);
   }

   /**
    * Walks the array from index 0, and index equals the array length once the walk is exhausted.
    */
   public static final class ULongArrayIterator implements Iterator, KMappedMarker {
      public int index;
      public final long[] storage;

      public ULongArrayIterator(long[] array) {
         this.storage = array;
      }

      @Override
      public boolean hasNext() {
         return this.index < this.storage.length;
      }

      public long nextLong() {
         int index = this.index;
         if (index < this.storage.length) {
            this.index = index + 1;
            return ULong.constructorImpl(this.storage[index]);
         } else {
            // Past the end, the index is passed as text to the failure helper, for example "3" for
            // a three-element array.
            Failures.throwNoSuchElement(String.valueOf(index));
            return 0;
         }
      }

     @Override
     public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
     }

     /**
      * Boxes each value as a ULong, the same type that contains and containsAll accept.
      */
     @Override
     public Object next() {
        return ULong.box(this.nextLong());
     }
   }
}
