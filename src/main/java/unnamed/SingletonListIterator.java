/*
 * List iterator over exactly one value. The base class tracks the cursor with size 1, and next and
 * previous move it one step while always returning that value.
 */
package unnamed;

// Read-only list iterator that contains a single value
public final class SingletonListIterator extends ReadOnlyListIterator {
  public final Object value;

  public SingletonListIterator(Object value, int index) {
    super(index, 1);
    this.value = value;
  }

  @Override
  public Object next() {
    checkHasNext();
    setIndex(getIndex() + 1);
    return value;
  }

  @Override
  public Object previous() {
    checkHasPrevious();
    setIndex(getIndex() - 1);
    return value;
  }
}
