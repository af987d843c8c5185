/*
 * Range over Comparable bounds where both ends are inclusive; DefaultImpls tests membership as
 * start <= value <= end and calls the range empty when start exceeds end, so 5..3 is empty.
 */
package unnamed;

public interface ClosedRange {
   Comparable getStart();

   Comparable getEndInclusive();

   boolean isEmpty();

   public abstract static class DefaultImpls {
      public static boolean contains(final ClosedRange range, Comparable value) {
         return value.compareTo(range.getStart()) >= 0 && value.compareTo(range.getEndInclusive()) <= 0;
      }

      public static boolean isEmpty(final ClosedRange range) {
         return range.getStart().compareTo(range.getEndInclusive()) > 0;
      }
   }
}
