/*
 * Holds one shared instance and four field descriptors built once when the class loads, named
 * errorCode, isColdCall, imageInfo and detectorOptions. Each descriptor is built the same way:
 * n65.a with its name, then a dhf whose a call gets the numbers 1 to 4 in that order, then a final
 * a call.
 */
package unnamed;

public final class kuf implements qp8 {

    public static final kuf a = new kuf();
    public static final n65 b;
    public static final n65 c;
    public static final n65 d;
    public static final n65 e;

    static {
        n65.b errorCodeBuilder = n65.a("errorCode");
        dhf errorCodeTag = new dhf();
        errorCodeTag.a(1);
        b = errorCodeBuilder.b(errorCodeTag.b()).a();
        n65.b coldCallBuilder = n65.a("isColdCall");
        dhf coldCallTag = new dhf();
        coldCallTag.a(2);
        c = coldCallBuilder.b(coldCallTag.b()).a();
        n65.b imageInfoBuilder = n65.a("imageInfo");
        dhf imageInfoTag = new dhf();
        imageInfoTag.a(3);
        d = imageInfoBuilder.b(imageInfoTag.b()).a();
        n65.b detectorOptionsBuilder = n65.a("detectorOptions");
        dhf detectorOptionsTag = new dhf();
        detectorOptionsTag.a(4);
        e = detectorOptionsBuilder.b(detectorOptionsTag.b()).a();
    }

    @Override
    public final void a(Object object_1, Object object2) {
        Preconditions3.checkNotNull(object_1);
        rp8 objectContext = (rp8) object2;
        throw null;
    }
}
