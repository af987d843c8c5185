/*
 * Encoder configuration for a bounding-box record. Its static block builds field descriptors for
 * xMin, yMin, xMax, yMax and confidenceScore, and each descriptor is annotated through
 * ProtoEncoderBuilder with a tag from 1 to 5 in that order. One shared INSTANCE is created when
 * the class loads.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BoundingBoxEncoder implements ProtoEncoderConfig {
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();

    static {
        // Every field gets a fresh tag builder, and its number is set before build, so no two
        // descriptors share an annotation object or a number.
        FieldDescriptor.Builder xMin = FieldDescriptor.of("xMin");
        ProtoEncoderBuilder xMinTag = new ProtoEncoderBuilder();
        xMinTag.setValue(1);
        xMin.withAnnotation(xMinTag.build()).build();
        FieldDescriptor.Builder yMin = FieldDescriptor.of("yMin");
        ProtoEncoderBuilder yMinTag = new ProtoEncoderBuilder();
        yMinTag.setValue(2);
        yMin.withAnnotation(yMinTag.build()).build();
        FieldDescriptor.Builder xMax = FieldDescriptor.of("xMax");
        ProtoEncoderBuilder xMaxTag = new ProtoEncoderBuilder();
        xMaxTag.setValue(3);
        xMax.withAnnotation(xMaxTag.build()).build();
        FieldDescriptor.Builder yMax = FieldDescriptor.of("yMax");
        ProtoEncoderBuilder yMaxTag = new ProtoEncoderBuilder();
        yMaxTag.setValue(4);
        yMax.withAnnotation(yMaxTag.build()).build();
        FieldDescriptor.Builder confidenceScore = FieldDescriptor.of("confidenceScore");
        ProtoEncoderBuilder confidenceScoreTag = new ProtoEncoderBuilder();
        confidenceScoreTag.setValue(5);
        confidenceScore.withAnnotation(confidenceScoreTag.build()).build();
    }

    @Override
    public final void encode(Object encodingObj, Object ctx) {
        // Intrinsics.checkNotNull rejects a null object before the context is cast; a context that
        // is not an ObjectEncoderContext fails with ClassCastException.
        Intrinsics.checkNotNull(encodingObj);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
