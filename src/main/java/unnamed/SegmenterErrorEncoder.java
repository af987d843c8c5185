package unnamed;

/**
 * Builds, in a static initializer, field descriptors for subjectSegmenterOptions and errorCode and
 * exposes one shared instance. Each descriptor pairs a FieldSpec builder named for the field with
 * an IntAnnotationBuilder carrying its tag number.
 */
public final class SegmenterErrorEncoder implements ProtoEncoderConfig {
    public static final SegmenterErrorEncoder INSTANCE;
    
    static {
        INSTANCE = new SegmenterErrorEncoder();
        // Tags follow declaration order: subjectSegmenterOptions 1, errorCode 2.
        final FieldSpec.Builder subjectSegmenterOptionsBuilder = FieldSpec.builder("subjectSegmenterOptions");
        final IntAnnotationBuilder subjectSegmenterOptionsEncoder = new IntAnnotationBuilder();
        subjectSegmenterOptionsEncoder.tag(1);
        subjectSegmenterOptionsBuilder.withProperty(subjectSegmenterOptionsEncoder.build()).build();
        final FieldSpec.Builder errorCodeBuilder = FieldSpec.builder("errorCode");
        final IntAnnotationBuilder errorCodeEncoder = new IntAnnotationBuilder();
        errorCodeEncoder.tag(2);
        errorCodeBuilder.withProperty(errorCodeEncoder.build()).build();
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        ValueChecks.check(o);
        // A second argument of another type makes this cast throw ClassCastException.
        final EncoderContext context = (EncoderContext) o2;
        throw null;
    }
}
