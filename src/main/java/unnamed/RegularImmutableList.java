/*
 * Read-only list over a slice of an array, where element i is array[offset + i].
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableListBase {
  public final transient Object[] array;
  public final transient int offset;
  public final transient int length;

  public RegularImmutableList(Object[] objArr, int i, int i2) {
    this.array = objArr;
    this.offset = i;
    this.length = i2;
  }

  @Override
  public final Object get(int i) {
    Object obj;
    // The index is checked against length, not the array size. With offset 2 and length 3, get(0)
    // to get(2) read array[2] to array[4]. A null element throws NullPointerException.
    IndexChecks.checkElementIndex(i, this.length, "index");
    obj = this.array[i + this.offset];
    Objects.requireNonNull(obj);
    return obj;
  }

  @Override
  public final int size() {
    return this.length;
  }
}
