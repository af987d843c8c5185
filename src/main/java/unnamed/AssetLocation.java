/*
 * Immutable value holding a path plus a long offset and size, exposed through the
 * AbstractAssetLocation getters, with value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class AssetLocation extends AbstractAssetLocation {
  public final String path;
  public final long offset;
  public final long size;

  public AssetLocation(String path, long offset, long size) {
    // A null path is refused at construction, so equals, hashCode and toString can dereference
    // path without further checks.
    if (path == null) {
      Failures.fail("Null path");
      throw null;
    }
    this.path = path;
    this.offset = offset;
    this.size = size;
  }

  @Override
  public final long getOffset() {
    return this.offset;
  }

  @Override
  public final String getPath() {
    return this.path;
  }

  @Override
  public final long getSize() {
    return this.size;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Equality accepts any AbstractAssetLocation and reads the other side through its getters, so
    // another implementation with the same three values compares equal.
    if (!(obj instanceof AbstractAssetLocation)) {
      return false;
    }
    AbstractAssetLocation other = (AbstractAssetLocation) obj;
    return this.path.equals(other.getPath())
        && this.offset == other.getOffset()
        && this.size == other.getSize();
  }

  @Override
  public final int hashCode() {
    int hashCode = this.path.hashCode() ^ 1000003;
    long size = this.size;
    long offset = this.offset;
    // Each long is folded to an int by XORing its high and low halves, then mixed in with the
    // multiplier 1000003, path first, then offset, then size.
    return (((hashCode * 1000003) ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ ((int) (size ^ (size >>> 32)));
  }

  @Override
  public final String toString() {
    String path = this.path;
    long offset = this.offset;
    long size = this.size;
    StringBuilder sb =
        new StringBuilder(
            path.length()
                + 86);
    sb.append("AiAssetLocation{path=");
    sb.append(path);
    sb.append(", offset=");
    sb.append(offset);
    sb.append(", size=");
    sb.append(size);
    sb.append("}");
    return sb.toString();
  }
}
