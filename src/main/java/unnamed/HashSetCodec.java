/*
 * Codec that lets CollectionCodec handle HashSet-backed sets. Each overridden method casts its
 * argument to HashSet or Set and delegates to a typed helper. The codec builds a HashSetDescriptor
 * from the registry's descriptor, creates empty HashSets, and converts between a Set and its
 * mutable HashSet form.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A codec for set-like collections. */
public final class HashSetCodec extends CollectionCodec {

  public final FieldDescriptorInfo descriptor;

  public HashSetCodec(ProtoRegistry registry) {
    super(registry);
    this.descriptor = new HashSetDescriptor(registry.getDescriptor());
  }

  @Override
  public int getSize(Object target) {
    return this.sizeOf(((HashSet) target));
  }

  @Override
  public void setSize(Object target, int length) {
    this.reserve(((HashSet) target), length);
  }

  @Override
  public FieldDescriptorInfo getDescriptor() {
    return this.descriptor;
  }

  @Override
  public Object toMutable(Object target) {
    return this.toHashSet(((Set) target));
  }

  @Override
  public Object toImmutable(Object mutable) {
    return this.asSet(((HashSet) mutable));
  }

  @Override
  public void setElement(Object target, int index, Object value) {
    this.insert(((HashSet) target), index, value);
  }

  @Override
  public HashSet newInstance() {
    return new HashSet();
  }

  public int sizeOf(HashSet target) {
    return target.size();
  }

  /**
   * No capacity is reserved; the length hint is ignored.
   */
  public void reserve(HashSet target, int length) {}

  /**
   * index is ignored because a set has no positions. Adding a duplicate leaves the size unchanged.
   */
  public void insert(HashSet target, int index, Object value) {
    target.add(value);
  }

  public HashSet toHashSet(Set target) {
    // An existing HashSet is returned as is, so changes made through it reach the caller's set.
    // Any other Set is copied.
    HashSet asHashSet = target instanceof HashSet ? ((HashSet) target) : null;
    if (asHashSet != null) return asHashSet;
    return new HashSet(target);
  }

  public Set asSet(HashSet target) {
    // Returns the same instance with no read-only wrapper.
    return target;
  }
}
