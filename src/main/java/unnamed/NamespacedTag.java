package unnamed;

/**
 * A name that carries a namespace and a prefix.
 */
public interface NamespacedTag {
    String getLocalName();
    String getNamespace();
    String getPrefix();

    /**
     * Type information attached to this name.
     */
    TypeInfo getTypeInfo();
}
