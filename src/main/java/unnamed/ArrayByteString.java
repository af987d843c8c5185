/*
 * Presents a whole byte array, used from index 0, as a ByteString2 byte sequence. Reads, hashing,
 * slicing and writing all go straight to the held array, and substring passes that same array with
 * a start offset to a BoundedByteString. equals accepts any ByteSequence of equal size but
 * compares bytes itself only against another ArrayByteString, handing other kinds to their own
 * equals.
 */
package unnamed;

public class ArrayByteString extends ByteString2 {
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        super(null);
        // Calling getClass on a null array throws NullPointerException here, so a null array is
        // rejected before the field is set.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    /**
     * The offset is always 0 because the whole array is used; partialHash and substring add it to
     * their start index.
     */
    public int getOffset() {
        return 0;
    }

    @Override
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final boolean equals(Object obj) {
        int i;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteSequence)) {
            return false;
        }
        if (size() != ((ByteSequence) obj).size()) {
            return false;
        }
        // Two empty sequences are equal without touching their contents.
        if (size() == 0) {
            return true;
        }
        if (!(obj instanceof ArrayByteString)) {
            // Other ByteSequence kinds decide equality through their own equals.
            return obj.equals(this);
        }
        ArrayByteString other = (ArrayByteString) obj;
        // When both cached hashes are known and differ, the contents must differ, so the byte loop
        // is skipped.
        int hash = cachedHash();
        int otherHash = other.cachedHash();
        // A zero hash means it has not been computed yet.
        if (hash == 0 || otherHash == 0 || hash == otherHash) {
            int length = size();
            if (length > other.size()) {
                throw new IllegalArgumentException("Length too large: " + length + size());
            }
            if (length > other.size()) {
                RangeErrors.report("Ran off end of other: 0, ", length, ", ", other.size());
                return false;
            }
            byte[] thisBytes = this.bytes;
            byte[] otherBytes = other.bytes;
            other.getOffset();
            i = 0;
            int i2 = 0;
            // Both arrays are walked from index 0, since sizes already match and the offset is 0.
            while (i < length) {
                if (thisBytes[i] != otherBytes[i2]) {
                    return false;
                }
                i++;
                i2++;
            }
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final int partialHash(int i, int i2, int i3) {
        // Hashes i3 bytes starting at index i2, seeded with i.
        return ByteUtils.partialHash(i, this.bytes, getOffset() + i2, i3);
    }

    @Override
    public final ByteSequence substring(int i, int i2) {
        int length = ByteSequence.checkRange(i, i2, size());
        // An empty range returns the shared EMPTY sequence rather than a new object.
        return length == 0 ? ByteSequence.EMPTY : new BoundedByteString(this.bytes, getOffset() + i, length);
    }

    /**
     * The whole array is written from index 0; a ByteOutput that is not a CodedOutput throws
     * ClassCastException.
     */
    @Override
    public final void writeTo(ByteOutput byteOutput) {
        ((CodedOutput) byteOutput).write(this.bytes, 0, size());
    }
}
