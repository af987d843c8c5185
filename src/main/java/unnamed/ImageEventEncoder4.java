/*
 * Declares the four tagged fields of an image event for the shared encoder INSTANCE: errorCode 1,
 * isColdCall 2, imageInfo 3 and options 4. The static block builds each descriptor the same way:
 * name the field, build a FieldTagBuilder property holding its number, then attach it.
 */
package unnamed;

public final class ImageEventEncoder4 implements ProtoEncoderConfig {

    public static final ImageEventEncoder4 INSTANCE = new ImageEventEncoder4();

    public static final FieldDescriptor errorCodeDescriptor;

    public static final FieldDescriptor isColdCallDescriptor;

    public static final FieldDescriptor imageInfoDescriptor;

    public static final FieldDescriptor optionsDescriptor;

    static {
        // Tag numbers must stay distinct within this message. Changing one changes how that field
        // is identified in encoded output.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        FieldTagBuilder errorCodeTag = new FieldTagBuilder();
        errorCodeTag.tag(1);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        FieldTagBuilder isColdCallTag = new FieldTagBuilder();
        isColdCallTag.tag(2);
        isColdCallDescriptor = isColdCallBuilder.withProperty(isColdCallTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        FieldTagBuilder imageInfoTag = new FieldTagBuilder();
        imageInfoTag.tag(3);
        imageInfoDescriptor = imageInfoBuilder.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        FieldTagBuilder optionsTag = new FieldTagBuilder();
        optionsTag.tag(4);
        optionsDescriptor = optionsBuilder.withProperty(optionsTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Preconditions3.check(value);
        ObjectEncoderContext cx = (ObjectEncoderContext) context;
        throw null;
    }
}
