/*
 * Provides one shared Factory2 instance that holds no state of its own.
 */
package unnamed;

public class DefaultFactory2 implements Factory2 {
  public static final DefaultFactory2 INSTANCE = new DefaultFactory2();

  public static Factory2 getInstance() {
    return INSTANCE;
  }

  public DefaultFactory2() {
  }
}
