/*
 * Immutable value holding one wait time in milliseconds. It equals any cs7 whose c returns the
 * same value, and its hash XORs the long's two halves and then XORs the result with 1000003.
 */
package unnamed;

public final class kv extends cs7 {

    public final long a;

    @Override
    public long c() {
        return this.a;
    }

    public kv(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object otherObj) {
        return (otherObj == this) || (otherObj instanceof cs7 && a == ((cs7) otherObj).c());
    }

    @Override
    public int hashCode() {
        return (int) ((this.a >>> 32 ^ this.a)) ^ 1000003;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.a + "}";
    }
}
