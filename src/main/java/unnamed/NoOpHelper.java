/*
 * Provides a static init method with an empty body, so calling it does nothing.
 */
package unnamed;

public abstract class NoOpHelper {

    public static void init() {
    }
}
