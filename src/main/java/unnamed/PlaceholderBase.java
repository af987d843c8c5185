package unnamed;

/**
 * Placeholder base class
 */
public abstract class PlaceholderBase {
}
