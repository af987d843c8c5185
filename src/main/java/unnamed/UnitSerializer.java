/*
 * Serializer for kotlin.Unit that hands the work to an ObjectSerializer named kotlin.Unit.
 * serialize casts the value to Unit and passes it on. deserialize lets the delegate read its input
 * and then always returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class UnitSerializer implements ProtoRegistry {

    public static final UnitSerializer INSTANCE = new UnitSerializer();

    public final ObjectSerializer serializer = new ObjectSerializer("kotlin.Unit", Unit.INSTANCE);

    public void decodeUnit(Decoder decoder) {
        serializer.deserialize(decoder);
    }

    public void encodeUnit(Encoder encoder, Unit value) {
        serializer.serialize(encoder, value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        decodeUnit(decoder);
        return Unit.INSTANCE;
    }

    @Override
    public FieldDescriptorInfo getDescriptor() {
        return serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The cast throws ClassCastException for any value that is not a Unit.
        encodeUnit(encoder, (Unit) value);
    }
}
