/*
 * Singleton encoder config. It keeps three field descriptors built once in the static initializer:
 * logEventKey, eventCount and inferenceDurationStats, with protobuf tags 1, 2 and 3. encode checks
 * the value and casts the context.
 */
package unnamed;

public final class InferenceStatsEncoder3 implements ProtoEncoderConfig {
  public static final InferenceStatsEncoder3 INSTANCE = new InferenceStatsEncoder3();

  /**
   * Static finals assigned only in the static block below, so they are ready before INSTANCE can
   * be used.
   */
  public static final FieldDescriptor LOG_EVENT_KEY_DESCRIPTOR;

  public static final FieldDescriptor EVENT_COUNT_DESCRIPTOR;

  public static final FieldDescriptor INFERENCE_DURATION_STATS_DESCRIPTOR;

  static {
    // Each descriptor follows the same pattern: a builder for the field name, a protobuf property
    // with its tag, withProperty, then build. Tags must stay unique within the message.
    FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
    InferenceStatsProtobuf logEventKeyProtobuf = new InferenceStatsProtobuf();
    logEventKeyProtobuf.tag(1);
    LOG_EVENT_KEY_DESCRIPTOR = logEventKeyBuilder.withProperty(logEventKeyProtobuf.build()).build();
    FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
    InferenceStatsProtobuf eventCountProtobuf = new InferenceStatsProtobuf();
    eventCountProtobuf.tag(2);
    EVENT_COUNT_DESCRIPTOR = eventCountBuilder.withProperty(eventCountProtobuf.build()).build();
    FieldDescriptor.Builder durationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
    InferenceStatsProtobuf durationStatsProtobuf = new InferenceStatsProtobuf();
    durationStatsProtobuf.tag(3);
    INFERENCE_DURATION_STATS_DESCRIPTOR = durationStatsBuilder.withProperty(durationStatsProtobuf.build()).build();
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    ValueChecks.check(obj);
    // The cast throws ClassCastException if the context is not an ObjectEncoderContext.
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
    throw null;
  }
}
