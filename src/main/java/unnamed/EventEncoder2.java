/*
 * Declares a singleton object encoder whose class initializer builds three public field
 * descriptors, named language, durationMs and errorCode. Each descriptor carries one property
 * built by its own LogEventBuilder, tagged 1, 2 and 3 in declaration order. encode checks its
 * first argument with ValueChecks and then casts its second argument to ObjectEncoderContext.
 */
package unnamed;

public final class EventEncoder2 implements ObjectEncoder {
    public static final EventEncoder2 INSTANCE = new EventEncoder2();

    public static final FieldDescriptor languageDescriptor;
    public static final FieldDescriptor durationMsDescriptor;
    public static final FieldDescriptor errorCodeDescriptor;

    static {
        FieldDescriptor.Builder languageBuilder = FieldDescriptor.builder("language");
        LogEventBuilder builder1 = new LogEventBuilder();
        // The tag is set on the builder before build(), so the property for language carries
        // number 1; durationMs and errorCode follow with 2 and 3.
        builder1.tag(1);
        languageDescriptor = languageBuilder
            .withProperty(builder1.build())
            .build();

        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        LogEventBuilder builder2 = new LogEventBuilder();
        builder2.tag(2);
        durationMsDescriptor = durationMsBuilder
            .withProperty(builder2.build())
            .build();

        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        LogEventBuilder builder3 = new LogEventBuilder();
        builder3.tag(3);
        errorCodeDescriptor = errorCodeBuilder
            .withProperty(builder3.build())
            .build();
    }

    @Override
    public final void encode(Object obj, Object value) {
        // The first argument is checked before the cast; a second argument that is not an
        // ObjectEncoderContext fails with ClassCastException.
        ValueChecks.check(obj);
        ObjectEncoderContext objectValue = (ObjectEncoderContext) value;
        throw null;
    }
}
