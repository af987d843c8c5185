package unnamed;

public final class BoundedByteString extends ArrayByteString {

    public final int bytesOffset;

    public final int bytesLength;

    /**
     * Creates a {@link BoundedByteString} backed by a range of the given array, without
     * copying. The view begins at index offset.
     *
     * @param bytes array to wrap
     * @param offset index of the first byte to use from bytes
     * @param length number of bytes to use from bytes
     */
    public BoundedByteString(byte[] bytes, int offset, int length) {
        super(bytes);
        // The range check runs before the length is stored. Bytes after length stay in the array
        // but lie outside this view.
        ByteString.checkRange(offset, offset + length, bytes.length);
        this.bytesOffset = offset;

        this.bytesLength = length;
    }

    /**
     * Return the byte at position {@code index}.
     *
     * @throws ArrayIndexOutOfBoundsException {@inheritDoc}
     */
    @Override
    public final byte byteAt(int index) {
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
        }
        // Bounds are taken from size(), not the array length, so bytes past the view are rejected.
        if (index >= size()) {
            throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + size());
        }

        return bytes[bytesOffset + index];
    }

    @Override
    public final byte internalByteAt(int index) {
        return bytes[bytesOffset + index];
    }

    @Override
    public final int getOffsetIntoBytes() {
        return bytesOffset;
    }

    @Override
    public final int getOffset() {
        return bytesOffset;
    }

    @Override
    public final int size() {
        return bytesLength;
    }
}
