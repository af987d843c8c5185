/*
 * Lazy view of a sequence without its first count elements. Its iterator skips them on the first
 * hasNext or next call rather than at construction. shiftBy folds further drops into one count on
 * the wrapped sequence, and unshiftBy turns count plus n into a RangeSequence.
 */
package unnamed;

import java.util.Iterator;

public final class CountedSequence implements LazySequence, IntShiftable {
   public final LazySequence sequence;
   public final int count;

   public CountedSequence(LazySequence sequence, int count) {
      super();
      this.sequence = sequence;
      this.count = count;
      // A negative count is rejected through ArgumentErrors.raise.
      if (this.count < 0) {
         ArgumentErrors.raise("count must be non-negative, but was ", count, 46);
         throw null;
      }
   }

   @Override
   public Iterator iterator() {
      // Skips the first count elements of the wrapped sequence before handing them out.
      final class SkippingIterator implements Iterator, KMarkers {
         public final Iterator delegate;
         public int remaining;

         public SkippingIterator(CountedSequence owner) {
            this.delegate = CountedSequence.getSequence(owner).iterator();
            this.remaining = CountedSequence.getCount(owner);
         }

         /**
          * Stops early if the delegate runs out; remaining then stays positive, and later calls
          * find nothing left anyway.
          */
         public final void skipRemaining() {
            while(this.remaining > 0 && this.delegate.hasNext()) {
               this.delegate.next();
               --this.remaining;
            }

         }

         /**
          * Both hasNext and next skip first, so callers may use either one first.
          */
         @Override
         public boolean hasNext() {
            this.skipRemaining();
            return this.delegate.hasNext();
         }

         @Override
         public Object next() {
            this.skipRemaining();
            return this.delegate.next();
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }
      return new SkippingIterator(this);
   }

   @Override
   public LazySequence shiftBy(int n) {
      // Dropping 2 and then 3 becomes a single drop of 5 on the wrapped sequence. If count + n
      // overflows to a negative value, this view is wrapped again instead.
      int shifted = this.count + n;
      if (shifted < 0) {
         return new CountedSequence(this, n);
      }
      return new CountedSequence(this.sequence, shifted);
   }

   @Override
   public LazySequence unshiftBy(int n) {
      int count = this.count;
      int shifted = count + n;
      if (shifted < 0) {
         return new BoundedSequence(this, n);
      }
      // Passes start count and end count + n; if that sum overflows, a BoundedSequence over this
      // view is used instead.
      return new RangeSequence(this.sequence, count, shifted);
   }

   public static final int getCount(final CountedSequence instance) {
      return instance.count;
   }

   public static final LazySequence getSequence(final CountedSequence instance) {
      return instance.sequence;
   }
}
