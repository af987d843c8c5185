/*
 * Singleton encoder configuration that declares two field descriptors: confidence with tag 1 and
 * languageCode with tag 2. The static initializer builds both once, and they are shared through
 * INSTANCE.
 */
package unnamed;

public final class TextConfidenceEncoder implements ProtoEncoderConfig {
  public static final TextConfidenceEncoder INSTANCE = new TextConfidenceEncoder();
  
  public static final FieldDescriptor confidenceConfig;
  
  public static final FieldDescriptor languageCodeConfig;

  static {
    // Each descriptor names a field and attaches a property carrying its tag number, built by
    // LogEventBuilder.
    FieldDescriptor.Builder confidenceBuilder = FieldDescriptor.builder("confidence");
    LogEventBuilder confidenceTag = new LogEventBuilder();
    confidenceTag.setValue(1);
    confidenceConfig = confidenceBuilder.withProperty(confidenceTag.build()).build();
    FieldDescriptor.Builder languageCodeBuilder = FieldDescriptor.builder("languageCode");
    LogEventBuilder languageCodeTag = new LogEventBuilder();
    languageCodeTag.setValue(2);
    languageCodeConfig = languageCodeBuilder.withProperty(languageCodeTag.build()).build();
  }
  
  @Override
  public final void encode(Object paramObject1, Object paramObject2) {
    Preconditions3.check(paramObject1);
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)paramObject2;
    throw null;
  }
}
