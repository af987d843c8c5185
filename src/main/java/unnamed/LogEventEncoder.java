/*
 * Singleton encoder config whose static initializer builds descriptors for four fields,
 * callingSource, supportedFormats, durationMs and errorCode, tagged 1 to 4 in that order through
 * IntAnnotationBuilder.
 */
package unnamed;

public final class LogEventEncoder implements ProtoEncoderConfig {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        // Each built descriptor is discarded rather than stored, so this code only runs once, when
        // the class is initialized.
        FieldDescriptor.Builder callingSourceBuilder = FieldDescriptor.builder("callingSource");
        IntAnnotationBuilder intAnnotationBuilder = new IntAnnotationBuilder();
        intAnnotationBuilder.setTag(1);
        callingSourceBuilder.withProperty(intAnnotationBuilder.build()).build();
        FieldDescriptor.Builder supportedFormatsBuilder = FieldDescriptor.builder("supportedFormats");
        IntAnnotationBuilder intAnnotationBuilder2 = new IntAnnotationBuilder();
        intAnnotationBuilder2.setTag(2);
        supportedFormatsBuilder.withProperty(intAnnotationBuilder2.build()).build();
        FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
        IntAnnotationBuilder intAnnotationBuilder3 = new IntAnnotationBuilder();
        intAnnotationBuilder3.setTag(3);
        durationMsBuilder.withProperty(intAnnotationBuilder3.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        IntAnnotationBuilder intAnnotationBuilder4 = new IntAnnotationBuilder();
        intAnnotationBuilder4.setTag(4);
        errorCodeBuilder.withProperty(intAnnotationBuilder4.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions3.verify(obj);
        // obj2 must be an ObjectEncoderContext, or the cast throws ClassCastException; obj goes to
        // Preconditions3.verify first.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
