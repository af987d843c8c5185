/*
 * A singleton object encoder. Its static initializer builds four field descriptors:
 * supportedFormats, durationMs, errorCode and allowManualInput. Each carries its own
 * ErrorFieldBuilder property, tagged 1 through 4 in that order. encode first runs
 * EncodeChecks.check on the value and then casts the context to EncodingContext, so a non-null
 * context of any other type raises ClassCastException.
 */
package unnamed;

public final class ConfigEncoder implements ObjectEncoder {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    static {
        FieldDescriptor.Builder supportedFormats = FieldDescriptor.builder("supportedFormats");
        ErrorFieldBuilder errorFieldBuilder = new ErrorFieldBuilder();
        errorFieldBuilder.setTag(1);
        supportedFormats.withProperty(errorFieldBuilder.build()).build();
        FieldDescriptor.Builder durationMs = FieldDescriptor.builder("durationMs");
        ErrorFieldBuilder errorFieldBuilder2 = new ErrorFieldBuilder();
        errorFieldBuilder2.setTag(2);
        durationMs.withProperty(errorFieldBuilder2.build()).build();
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        ErrorFieldBuilder errorFieldBuilder3 = new ErrorFieldBuilder();
        errorFieldBuilder3.setTag(3);
        errorCode.withProperty(errorFieldBuilder3.build()).build();
        FieldDescriptor.Builder allowManualInput = FieldDescriptor.builder("allowManualInput");
        ErrorFieldBuilder errorFieldBuilder4 = new ErrorFieldBuilder();
        errorFieldBuilder4.setTag(4);
        allowManualInput.withProperty(errorFieldBuilder4.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        EncodeChecks.check(value);
        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }
}
