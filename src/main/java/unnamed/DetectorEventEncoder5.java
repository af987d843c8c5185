/*
 * Declares a singleton encoder config and, once at class load, builds two field descriptors:
 * detectorOptions with tag 1 and errorCode with tag 2.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetectorEventEncoder5 implements ProtoEncoderConfig {
    public static final DetectorEventEncoder5 INSTANCE = new DetectorEventEncoder5();
    public static final FieldDescriptor detectorOptionsKey;
    public static final FieldDescriptor errorCodeKey;

    static {
        // Each descriptor pairs a field name with an annotation that carries its numeric tag, and
        // a fresh tag builder is used for each field.
        FieldTagBuilder detectorOptionsTag = new FieldTagBuilder();
        detectorOptionsTag.tag(1);
        detectorOptionsKey = FieldDescriptor.of("detectorOptions").annotation(detectorOptionsTag.build()).build();
        FieldTagBuilder errorCodeTag = new FieldTagBuilder();
        errorCodeTag.tag(2);
        errorCodeKey = FieldDescriptor.of("errorCode").annotation(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // A null value is rejected here, before the context is cast.
        Intrinsics.checkNotNull(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
