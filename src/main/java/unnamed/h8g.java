/*
 * Singleton encoder with two field descriptors built once in the static initializer: "eventType",
 * set up through a dhf given 1, and "errorCode", set up through a dhf given 2.
 */
package unnamed;

public final class h8g implements qp8 {
    public static final h8g a;
    public static final n65 b;
    public static final n65 c;
    static {
        h8g encoder = new h8g();
        a = encoder;
        // Each descriptor names the field, attaches the value built by a numbered dhf, then
        // finishes its n65 builder.
        n65.b eventTypeBuilder = n65.a("eventType");
        dhf eventTypeTag = new dhf();
        eventTypeTag.a(1);
        b = eventTypeBuilder.b(eventTypeTag.b()).a();
        n65.b errorCodeBuilder = n65.a("errorCode");
        dhf errorCodeTag = new dhf();
        errorCodeTag.a(2);
        c = errorCodeBuilder.b(errorCodeTag.b()).a();
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) {
        vh2.a(obj);
        objectEncoderContext = (rp8) objectEncoderContext;
        throw null;
    }
}
