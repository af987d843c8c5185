/*
 * Encoder singleton for an inference log event with four named fields: inferenceCommonLogEvent,
 * detectorOptions, imageInfo and detectedFaces. Each field is described once, when the class
 * loads.
 */
package unnamed;

public final class InferenceEventEncoder5 implements ProtoEncoderConfig {
    public static final InferenceEventEncoder5 INSTANCE = new InferenceEventEncoder5();

    static {
        // Each field name gets a descriptor built with an encoding annotation that carries its
        // tag, numbered 1 to 4 in the order shown, so detectedFaces is tag 4.
        FieldDescriptor.Builder builder = FieldDescriptor.of("inferenceCommonLogEvent");
        EncodingBuilder encodingBuilder = new EncodingBuilder();
        encodingBuilder.withTag(1);
        builder.withAnnotation(encodingBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.of("detectorOptions");
        EncodingBuilder encodingBuilder2 = new EncodingBuilder();
        encodingBuilder2.withTag(2);
        builder2.withAnnotation(encodingBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.of("imageInfo");
        EncodingBuilder encodingBuilder3 = new EncodingBuilder();
        encodingBuilder3.withTag(3);
        builder3.withAnnotation(encodingBuilder3.build()).build();
        FieldDescriptor.Builder builder4 = FieldDescriptor.of("detectedFaces");
        EncodingBuilder encodingBuilder4 = new EncodingBuilder();
        encodingBuilder4.withTag(4);
        builder4.withAnnotation(encodingBuilder4.build()).build();
    }

    @Override // unnamed.ProtoEncoderConfig
    public final void encode(Object uiObservables, Object encoderConfig3) {
        // A null event object is rejected through Preconditions3. The second argument is then cast
        // to ObjectEncoderContext, so any other type there fails with ClassCastException.
        Preconditions3.checkNotNull(uiObservables);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderConfig3;
        throw null;
    }
}
