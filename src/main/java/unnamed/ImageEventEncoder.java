/*
 * Encoder config for an image event with four fields, errorCode, imageInfo, isColdCall and
 * detectorOptions, described in the static block with tags 1 to 4 in that order. encode passes the
 * value to ValueChecks.check and casts the context to ObjectEncoderContext; there is one shared
 * INSTANCE.
 */
package unnamed;

public final class ImageEventEncoder implements ProtoEncoderConfig {
    public static final ImageEventEncoder INSTANCE = new ImageEventEncoder();

    static {
        // Each field gets its own builder, so setting one tag never touches another field's
        // descriptor.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        IntAnnotationBuilder intAnnotationBuilder = new IntAnnotationBuilder();
        intAnnotationBuilder.tag(1);
        builder.withProperty(intAnnotationBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("imageInfo");
        IntAnnotationBuilder intAnnotationBuilder2 = new IntAnnotationBuilder();
        intAnnotationBuilder2.tag(2);
        builder2.withProperty(intAnnotationBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("isColdCall");
        IntAnnotationBuilder intAnnotationBuilder3 = new IntAnnotationBuilder();
        intAnnotationBuilder3.tag(3);
        builder3.withProperty(intAnnotationBuilder3.build()).build();
        // Tags follow declaration order, so detectorOptions has tag 4 here, not the tag 1 that
        // DetectorEventEncoder gives a field of that name.
        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("detectorOptions");
        IntAnnotationBuilder intAnnotationBuilder4 = new IntAnnotationBuilder();
        intAnnotationBuilder4.tag(4);
        builder4.withProperty(intAnnotationBuilder4.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ValueChecks.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
