/*
 * Interface for writing the elements of a structured value one at a time. Each call names the
 * structure's descriptor and the element's index. There are typed methods for primitives and
 * strings, one for nested serializable values, and one that returns an Encoder for an inline
 * element. endStructure closes the structure.
 */
package unnamed;

public interface StructureEncoder {
    void encodeBooleanElement(Descriptor descriptor, int i, boolean z);

    void encodeByteElement(Descriptor descriptor, int i, byte b);

    void encodeCharElement(Descriptor descriptor, int i, char c);

    void encodeDoubleElement(Descriptor descriptor, int i, double d);

    void encodeFloatElement(Descriptor descriptor, int i, float f);

    Encoder encodeInlineElement(Descriptor descriptor, int i);

    void encodeIntElement(Descriptor descriptor, int i, int i2);

    void encodeLongElement(Descriptor descriptor, int i, long j);

    void encodeSerializableElement(Descriptor descriptor, int i, SerializationStrategy serializationStrategy, Object t);

    void encodeShortElement(Descriptor descriptor, int i, short s);

    void encodeStringElement(Descriptor descriptor, int i, String str);

    void endStructure(Descriptor descriptor);

    abstract class DefaultImpls {
        /**
         * Returns true regardless of structure, descriptor or index.
         */
        public static boolean shouldEncodeElementDefault(StructureEncoder structureEncoder, Descriptor descriptor, int i) {
            return true;
        }
    }
}
