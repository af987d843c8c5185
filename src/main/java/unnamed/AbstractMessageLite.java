/*
 * Serves as an empty abstract base for types that implement MessageLite.
 */
package unnamed;

public abstract class AbstractMessageLite implements MessageLite {
}
