package unnamed;

/**
 * Something identified by a key; see {@link KeyedLabel}.
 */
public interface KeyedSource {
}
