/*
 * Holds the single field descriptor of an error-code message, errorCode with tag 1, for the shared
 * encoder INSTANCE. The static block builds it from a named builder plus a LogEventBuilder
 * property that carries the tag number.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorCodeEncoder4 implements ProtoEncoderConfig {

    public static final ErrorCodeEncoder4 INSTANCE = new ErrorCodeEncoder4();

    public static final FieldDescriptor errorCodeDescriptor;

    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        LogEventBuilder errorCodeTag = new LogEventBuilder();
        errorCodeTag.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Intrinsics.checkNotNull(value);
        ObjectEncoderContext cx = (ObjectEncoderContext) context;
        throw null;
    }
}
