/*
 * Shared encoder configuration for a camera-info record, reached through INSTANCE. Its static
 * initializer builds field descriptors that pair cameraId, physicalCameraIds, deviceModel and
 * enableMlDenoiser with tags 1 to 4 in that order. encode null-checks the object and casts its
 * second argument to an encoder context.
 */
package unnamed;

public final class CameraInfoEncoder implements ProtoEncoderConfig {
    public static final CameraInfoEncoder INSTANCE = new CameraInfoEncoder();

    // The descriptors are built but not kept
    static {
        // Each field gets a fresh tag builder. The tag number set on it is the only difference
        // between the four descriptors.
        ProtoTagBuilder fieldTagBuilder = new ProtoTagBuilder();
        fieldTagBuilder.tag(1);
        FieldDescriptor.builder("cameraId").withProperty(fieldTagBuilder.build()).build();
        ProtoTagBuilder fieldTagBuilder2 = new ProtoTagBuilder();
        fieldTagBuilder2.tag(2);
        FieldDescriptor.builder("physicalCameraIds").withProperty(fieldTagBuilder2.build()).build();
        ProtoTagBuilder fieldTagBuilder3 = new ProtoTagBuilder();
        fieldTagBuilder3.tag(3);
        FieldDescriptor.builder("deviceModel").withProperty(fieldTagBuilder3.build()).build();
        ProtoTagBuilder fieldTagBuilder4 = new ProtoTagBuilder();
        fieldTagBuilder4.tag(4);
        FieldDescriptor.builder("enableMlDenoiser").withProperty(fieldTagBuilder4.build()).build();
    }

    @Override
    public void encode(Object obj, Object o1) {
        ModelParametersExtensions.checkNotNull(obj);
        // If the second argument is not an ObjectEncoderContext, the cast throws
        // ClassCastException.
        ObjectEncoderContext ctx = (ObjectEncoderContext) o1;
        // Always fails with a NullPointerException
        throw null;
    }
}
