/*
 * Factory whose create returns a new DefaultValue on every call, so callers never share one.
 */
package unnamed;

public final class DefaultFactory implements Factory {
  @Override
  public final Object create() {
    return new DefaultValue();
  }
}
