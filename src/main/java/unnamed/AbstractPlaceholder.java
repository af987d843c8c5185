/*
 * Empty abstract class with no members, so subclasses inherit only Object behaviour.
 */
package unnamed;

public abstract class AbstractPlaceholder {
}
