/*
 * Optional that always holds a value. isPresent is always true, and or() returns the held
 * reference without using the default.
 */
package unnamed;

public final class PresentOptional extends OptionalBase {
    public final Object reference;

    public PresentOptional(Object reference) {
        this.reference = reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public Object or(Object defaultValue) {
        // The default is checked for null even though it is never returned. The message points
        // callers to orNull.
        ArgumentChecks.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
        return reference;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof PresentOptional) {
            PresentOptional other = (PresentOptional) object;
            return reference.equals(other.reference);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds a fixed constant to the value's hash, so two instances with equal values get equal
        // hashes.
        return 0x598df91c + reference.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + reference + ")";
    }
}
