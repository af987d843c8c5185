/*
 * Singleton encoder configuration whose static block builds descriptors for errorCode, isColdCall,
 * imageInfo and options. Each descriptor gets an int tag annotation. The encode method checks its
 * value argument and casts the context before going further.
 */
package unnamed;

public final class ImageEventEncoder3 implements ProtoEncoderConfig {
  public static final ImageEventEncoder3 INSTANCE = new ImageEventEncoder3();

  // Field descriptors are built for their side effects only; the results are not kept.
  static {
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    IntAnnotationBuilder errorCodeTag = new IntAnnotationBuilder();
    // The tag numbers follow the listing order, from 1 for errorCode through 4 for options.
    errorCodeTag.tag(1);
    errorCodeBuilder.annotation(errorCodeTag.build()).build();

    FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
    IntAnnotationBuilder isColdCallTag = new IntAnnotationBuilder();
    isColdCallTag.tag(2);
    isColdCallBuilder.annotation(isColdCallTag.build()).build();

    FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    IntAnnotationBuilder imageInfoTag = new IntAnnotationBuilder();
    imageInfoTag.tag(3);
    imageInfoBuilder.annotation(imageInfoTag.build()).build();

    FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
    IntAnnotationBuilder optionsTag = new IntAnnotationBuilder();
    optionsTag.tag(4);
    optionsBuilder.annotation(optionsTag.build()).build();
  }

  @Override
  public final void encode(Object value, Object context) {
    Preconditions3.checkNotNull(value);
    // Fails with a ClassCastException if the context is not an ObjectEncoderContext.
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    throw null;
  }
}
