/*
 * Sets up a singleton encoder with two field descriptors, detectorOptions and errorCode, which a
 * static initializer tags with property values 1 and 2. encode requires a non-null value and casts
 * its context argument to ObjectEncoderContext.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetectorEncoder implements ProtoEncoderConfig {

    public static final DetectorEncoder INSTANCE = new DetectorEncoder();

    public static final FieldDescriptor detectorOptionsDescriptor;

    public static final FieldDescriptor errorCodeDescriptor;

    static {
        FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
        // Each descriptor gets its own LogEventBuilder. The value set on it (1 here, 2 for
        // errorCode) tells the two fields apart.
        LogEventBuilder detectorOptionsProperty = new LogEventBuilder();
        detectorOptionsProperty.setValue(1);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsProperty.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        LogEventBuilder errorCodeProperty = new LogEventBuilder();
        errorCodeProperty.setValue(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        Intrinsics.checkNotNull(value);
        // The cast throws ClassCastException if the context is of another type.
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // Encoding always fails here.
        throw null;
    }
}
