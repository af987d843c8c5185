/*
 * Stateless singleton RenderOptions.Clip.Mode. Equality goes by type, and the constant hashCode
 * keeps every equal instance hashing alike.
 */
package unnamed;

public final class DisableClipping implements RenderOptions.Clip.Mode {

    public static final DisableClipping INSTANCE = new DisableClipping();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DisableClipping)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -1771045635;
    }

    @Override
    public String toString() {
        return "DisableClipping";
    }
}
