/*
 * Describes one tagged field: a name, a tag number, the field types allowed for it, a repeat
 * count, a converter and a repeated flag. The three shorter constructors all lead to the
 * six-argument one, wrapping a single FieldType in a list and defaulting repeated to false.
 * Encoding is delegated to the given FieldType and decoding to the reader's codec, while getKey
 * and toString build text from the tag in decimal and in hex together with the name.
 */
package unnamed;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class TagInfo {
    public final List types;
    public final String name;
    public final ValueConverter converter;
    public final int tag;
    public final int repeatCount;
    public final boolean repeated;

    public TagInfo(String name, int tagNumber, FieldType type, int repeatCount, ValueConverter converter) {
        // Wraps the one type in a list and goes through the five-argument list constructor, so
        // repeated ends up false.
        this(name, tagNumber, Arrays.asList(new FieldType[]{type}), repeatCount, converter);
    }

    public TagInfo(String name, int tagNumber, FieldType type, int repeatCount, ValueConverter converter, boolean repeated) {
        this(name, tagNumber, Arrays.asList(new FieldType[]{type}), repeatCount, converter, repeated);
    }

    public TagInfo(String name, int tagNumber, List types, int repeatCount, ValueConverter converter) {
        this(name, tagNumber, types, repeatCount, converter, false);
    }

    public TagInfo(String name, int tagNumber, List types, int repeatCount, ValueConverter converter, boolean repeated) {
        this.name = name;
        this.tag = tagNumber;
        // Copies the list into an unmodifiable one, so later changes to the caller's list do not
        // reach types; a null list throws NullPointerException here.
        this.types = Collections.unmodifiableList(new ArrayList(types));
        this.repeatCount = repeatCount;
        this.converter = converter;
        this.repeated = repeated;
    }

    public byte[] encode(FieldType type, Object value, ByteOrder byteOrder) throws ProtoException {
        // Does not use this tag's own types or converter; the given FieldType encodes the value in
        // the given byte order.
        return type.encode(value, byteOrder);
    }

    public String getKey() {
        // Joins the tag in decimal, the tag in hex and the name, in that order; for tag 16 the
        // decimal part is 16 and the hex part is 10.
        return this.tag + "" + Integer.toHexString(this.tag) + "" + this.name + "";
    }

    public Object decode(Reader reader) throws ProtoException {
        // The codec comes from the reader, so the result depends on the reader, not on this tag's
        // types or converter.
        return reader.getCodec().decode(reader);
    }

    /**
     * Only the six-argument constructors can make this true; every other constructor leaves it
     * false.
     */
    public boolean isRepeated() {
        return this.repeated;
    }

    @Override // java.lang.Object
    public String toString() {
        // Shows the tag in decimal and then in hex, followed by the name, in the same order as
        // getKey.
        return "[TagInfo. tag: " + this.tag + "" + Integer.toHexString(this.tag) + ", name: " + this.name + "";
    }
}
