/*
 * Encoder whose encode method always throws o74 with a message naming the canonical class name of
 * the object passed in.
 */
package unnamed;

public final class h8f implements qp8 {

    @Override
    public final void a(Object obj, Object objectEncoderContext) {
        objectEncoderContext = (rp8) objectEncoderContext;
        Object fallbackEncoder = n8f.d;
        throw new o74("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
    }
}
