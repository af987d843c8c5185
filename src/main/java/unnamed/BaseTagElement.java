/*
 * Abstract type that adds no members of its own to ViewModelBase.
 */
package unnamed;

public abstract class BaseTagElement extends ViewModelBase {
}
