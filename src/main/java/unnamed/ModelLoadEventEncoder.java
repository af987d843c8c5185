/*
 * Encoder singleton for a model-load event with five named fields: errorCode, isColdCall,
 * inputsFormats, outputFormats and options. Their descriptors are built once, when the class
 * loads.
 */
package unnamed;

public final class ModelLoadEventEncoder implements ProtoEncoderConfig {
    /**
     * One shared instance serves all callers, since the class has no instance fields.
     */
    public static final ModelLoadEventEncoder INSTANCE = new ModelLoadEventEncoder();

    static {
        // Each descriptor gets an int annotation built with the field's number, 1 to 5 in the
        // order shown, so errorCode is 1 and options is 5.
        FieldDescriptor.Builder builder = FieldDescriptor.of("errorCode");
        IntAnnotationBuilder intAnnotationBuilder = new IntAnnotationBuilder();
        intAnnotationBuilder.withValue(1);
        builder.withAnnotation(intAnnotationBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.of("isColdCall");
        IntAnnotationBuilder intAnnotationBuilder2 = new IntAnnotationBuilder();
        intAnnotationBuilder2.withValue(2);
        builder2.withAnnotation(intAnnotationBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.of("inputsFormats");
        IntAnnotationBuilder intAnnotationBuilder3 = new IntAnnotationBuilder();
        intAnnotationBuilder3.withValue(3);
        builder3.withAnnotation(intAnnotationBuilder3.build()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.of("outputFormats");
        IntAnnotationBuilder intAnnotationBuilder4 = new IntAnnotationBuilder();
        intAnnotationBuilder4.withValue(4);
        builder4.withAnnotation(intAnnotationBuilder4.build()).build();
        FieldDescriptor.Builder builder5 = FieldDescriptor.of("options");
        IntAnnotationBuilder intAnnotationBuilder5 = new IntAnnotationBuilder();
        intAnnotationBuilder5.withValue(5);
        builder5.withAnnotation(intAnnotationBuilder5.build()).build();
    }

    @Override // unnamed.ProtoEncoderConfig
    public final void encode(Object uiObservables, Object encoderConfig3) {
        // The event object must be non-null, checked through Preconditions3. The second argument
        // is then treated as an ObjectEncoderContext, and any other type throws ClassCastException
        // at the cast.
        Preconditions3.checkNotNull(uiObservables);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderConfig3;
        throw null;
    }
}
