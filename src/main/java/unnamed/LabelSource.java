package unnamed;

/**
 * Something that carries a text label.
 */
public interface LabelSource {
    String label();
}
