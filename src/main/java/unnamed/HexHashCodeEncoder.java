/*
 * Writes any value as its hashCode in hex form under this field's tag. The third constructor
 * argument is ignored.
 */
package unnamed;

public final class HexHashCodeEncoder extends FieldEncoder {
    public HexHashCodeEncoder(FieldInfo decoder, int index, FieldInfo encoder) {
        super(decoder, index);
    }

    @Override
    public final void write(OutputWriter jsonWriter, Object jsonElement) {
        jsonWriter.writeNumber(jsonElement.hashCode(), IntFormat.HEX, getTag());
    }
}
