/*
 * Abstract class with no members; it cannot be instantiated itself and gives subclasses nothing.
 */
package unnamed;

public abstract class EmptyBase {}
