/*
 * Encoder configuration holding two shared field descriptors, detectorOptions tagged 1 and
 * errorCode tagged 2, built once in the static initializer and reached through the singleton
 * instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DetectorEventEncoder3 implements ProtoEncoderConfig {
  public static final DetectorEventEncoder3 instance = new DetectorEventEncoder3();

  public static final FieldDescriptor detectorOptionsField;

  public static final FieldDescriptor errorCodeField;

  static {
    // Each descriptor pairs the field name with a property carrying its numeric tag, built through
    // LogEventBuilder.
    FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
    LogEventBuilder detectorOptionsTag = new LogEventBuilder();
    detectorOptionsTag.setValue(1);
    detectorOptionsField = detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    LogEventBuilder errorCodeTag = new LogEventBuilder();
    errorCodeTag.setValue(2);
    errorCodeField = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
  }

  @Override
  public final void encode(Object obj, Object objectEncoderContext) {
    // obj must be non-null; checkNotNull throws otherwise.
    Intrinsics.checkNotNull(obj);
    ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
    throw null;
  }
}
