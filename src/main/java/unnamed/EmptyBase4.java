/*
 * An abstract base type that declares no members, so subclasses inherit nothing from it.
 */
package unnamed;

public abstract class EmptyBase4 {
}
