/*
 * Empty abstract base implementing Handler2; concrete subclasses supply all its behavior.
 */
package unnamed;

public abstract class AbstractInputHandler implements Handler2 {
}
