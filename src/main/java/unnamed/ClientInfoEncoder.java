/*
 * Declares the fields of a client-info message for the shared encoder INSTANCE. The static block
 * builds two public descriptors, deviceInfos with tag 1 and errorInfo with tag 2. Each is built
 * the same way: name the field, build a LogEventBuilder property carrying its tag number, then
 * attach that property to the descriptor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ClientInfoEncoder implements ProtoEncoderConfig {

    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    public static final FieldDescriptor deviceInfosDescriptor;

    public static final FieldDescriptor errorInfoDescriptor;

    static {
        // Tag numbers must stay distinct within this message, since they identify the fields
        // rather than the names.
        FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.builder("deviceInfos");
        LogEventBuilder deviceInfosTag = new LogEventBuilder();
        deviceInfosTag.tag(1);
        deviceInfosDescriptor = deviceInfosBuilder.withProperty(deviceInfosTag.build()).build();
        FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.builder("errorInfo");
        LogEventBuilder errorInfoTag = new LogEventBuilder();
        errorInfoTag.tag(2);
        errorInfoDescriptor = errorInfoBuilder.withProperty(errorInfoTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Intrinsics.checkNotNull(value);
        ObjectEncoderContext cx = (ObjectEncoderContext) context;
        throw null;
    }
}
