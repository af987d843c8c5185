/*
 * Reversed view over an ImmutableSequence that copies nothing: each position i maps to size - 1 -
 * i in the backing list, and reversing the view again returns the backing list itself.
 */
package unnamed;

public final class ReversedImmutableList<E> extends ImmutableSequence<E> {
  public final transient ImmutableSequence<E> original;
  
  public ReversedImmutableList(ImmutableSequence<E> original) {
    this.original = original;
  }
  
  public final boolean contains(Object object) {
    return this.original.contains(object);
  }
  
  public final E get(int index) {
    IndexPreconditions.checkElementIndex(index, this.original.size(), "index");
    return this.original.get(reverseIndex(index));
  }
  
  public final ImmutableSequence reverse() {
    return this.original;
  }
  
  public final ImmutableSequence subList(int fromIndex, int toIndex) {
    IndexPreconditions.checkPositionIndexes(fromIndex, toIndex, this.original.size());
    // The range [from, to) in the view is [size - to, size - from) in the backing list, reversed.
    // With size 5, subList(1, 3) takes backing elements 2 and 3 and yields 3 then 2.
    return this.original.subList(this.original
        .size() - toIndex, this.original
        .size() - fromIndex).reverse();
  }
  
  public final int indexOf(Object object) {
    // The first match in the view is the last match in the backing list, so indexOf and
    // lastIndexOf swap roles.
    int i = this.original.lastIndexOf(object);
    return (i >= 0) ? reverseIndex(i) : -1;
  }
  
  /**
   * With size 5, index 0 maps to 4 and index 4 maps to 0.
   */
  public final int reverseIndex(int index) {
    return this.original.size() - index - 1;
  }
  
  public final int lastIndexOf(Object object) {
    int i = this.original.indexOf(object);
    return (i >= 0) ? reverseIndex(i) : -1;
  }
  
  public final int size() {
    return this.original.size();
  }
}
