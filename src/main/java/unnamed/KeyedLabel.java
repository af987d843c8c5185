/*
 * Contract for an item that exposes a key and a label and can test whether an object matches it.
 */
package unnamed;

public interface KeyedLabel extends KeyedSource, LabelSource, ValueSource {

    String getKey();

    boolean matches(Object obj);

    String getLabel();

    @Override
    int hashCode();
}
