/*
 * Singleton serializer for one byte value. serialize narrows any Number to a byte and hands it to
 * the encoder, deserialize reads one byte back, and both share one primitive descriptor.
 */
package unnamed;

public final class ByteSerializer implements ProtoRegistry {
    public static final ByteSerializer INSTANCE = new ByteSerializer();

    public static final FieldDescriptorInfo descriptor = new PrimitiveDescriptor("kotlin.Byte", PrimitiveType.ByteType.INSTANCE);

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // byteValue keeps only the low 8 bits, so an Integer of 300 is written as 44.
        writeByte(encoder, ((Number) obj).byteValue());
    }

    @Override
    public Byte deserialize(Decoder decoder) {
        return Byte.valueOf(decoder.decodeByte());
    }

    @Override
    public FieldDescriptorInfo getDescriptor() {
        return descriptor;
    }

    public void writeByte(Encoder encoder, byte b) {
        encoder.encodeByte(b);
    }
}
