/*
 * Encoder configuration for image labeler options, shared through INSTANCE. When the class loads,
 * its static block builds field descriptors for maxLabels, confidenceThreshold and
 * customLocalModelOptions, tagged 1, 2 and 3 in declaration order.
 */
package unnamed;

public final class ImageLabelerOptionsEncoder implements ProtoEncoderConfig {
    public static final ImageLabelerOptionsEncoder INSTANCE = new ImageLabelerOptionsEncoder();

    static {
        // Each descriptor takes three steps: name the field, set its number on a new
        // LabelerProtoTag, then attach the built tag as a property before building the descriptor.
        FieldDescriptor.Builder maxLabelsBuilder = FieldDescriptor.builder("maxLabels");
        LabelerProtoTag maxLabelsTag = new LabelerProtoTag();
        maxLabelsTag.tag(1);
        maxLabelsBuilder.withProperty(maxLabelsTag.build()).build();
        FieldDescriptor.Builder confidenceThresholdBuilder = FieldDescriptor.builder("confidenceThreshold");
        LabelerProtoTag confidenceThresholdTag = new LabelerProtoTag();
        confidenceThresholdTag.tag(2);
        confidenceThresholdBuilder.withProperty(confidenceThresholdTag.build()).build();
        FieldDescriptor.Builder customLocalModelOptionsBuilder = FieldDescriptor.builder("customLocalModelOptions");
        LabelerProtoTag customLocalModelOptionsTag = new LabelerProtoTag();
        customLocalModelOptionsTag.tag(3);
        customLocalModelOptionsBuilder.withProperty(customLocalModelOptionsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ArgChecks.check(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
