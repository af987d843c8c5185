/*
 * Serializes an unsigned 64-bit value as an inline wrapper around a plain long. Encoding opens an
 * inline encoder for the descriptor and writes the long. Decoding reads the long back and wraps it
 * with UnsignedLong.
 */
package unnamed;

public final class ULongSerializer implements ProtoRegistry {
    public static final ULongSerializer INSTANCE = new ULongSerializer();
    /**
     * Named kotlin.ULong, with LongSerializer as its one element descriptor, which describes the
     * wrapped long.
     */
    public static final Descriptor descriptor = SerialDescriptors.createDescriptor("kotlin.ULong", ListBuilder.listOf(LongSerializer.INSTANCE));

    public long decodeULong(Decoder decoder) {
        return UnsignedLong.constructorImpl(decoder.decodeInline(getDescriptor()).decodeLong());
    }

    public void encodeULong(Encoder encoder, long j) {
        encoder.encodeInline(getDescriptor()).encodeLong(j);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Boxes the decoded primitive so that it fits the Object-typed deserialize contract.
        return UnsignedLong.box(decodeULong(decoder));
    }

    @Override
    public Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Any value that is not an UnsignedLong throws ClassCastException here.
        encodeULong(encoder, ((UnsignedLong) value).getData());
    }
}
