/*
 * Provides a shared comparator that sorts comparables in descending order by swapping the operands
 * of compareTo.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders comparables in reverse natural order.
 */
public final class ReverseNaturalOrder implements Comparator<Comparable> {
  public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

  @Override
  public int compare(Comparable o1, Comparable o2) {
    return o2.compareTo(o1);
  }

  /**
   * Reversing descending order gives plain natural order.
   */
  @Override
  public final Comparator<Comparable> reversed() {
    return (Comparator) Comparator.naturalOrder();
  }
}
