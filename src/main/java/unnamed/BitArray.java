package unnamed;

import java.util.Arrays;

/**
 * Bit i is stored in word i / 32 at position i & 31, lowest bit first within each int.
 */
public final class BitArray
        implements Cloneable {

    /**
     * 位数组大小
     */
    public int size;
    public int[] bits;

    public BitArray() {
        this.size = 0;
        // Starts with one word: 32 bits of capacity and size 0.
        this.bits = new int[1];
    }

    public BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    public static int[] createBitsArray(int size) {
        // Rounds up to whole words. 33 bits gives (33 + 31) / 32 = 2 words, and 0 bits gives 0
        // words.
        int wordCount = (size + 31) / 32;
        return new int[wordCount];
    }

    public void appendBit(boolean value) {
        // Growth happens before the write. A false bit only advances size, relying on unused bits
        // being zero.
        this.ensureCapacity(this.size + 1);
        if (value) {
            int index = this.size;
            int[] words = this.bits;
            int wordIndex = index / 32;
            words[wordIndex] |= 1 << (index & 31);
        }

        ++this.size;
    }

    /**
     * 将 otherArray 中的数据追加到当前数组中
     * @param otherArray 需要追加数据的对方数组
     */
    public void appendBitArray(BitArray otherArray) {
        // 1. 获取对方数组的长度
        int otherSize = otherArray.size;
        // 2. 确保当前数组容量足够
        this.ensureCapacity(this.size + otherArray.size);

        // 3. 循环遍历对方数组的每一位，追加到当前数组中
        for (int index = 0; index < otherSize; ++index) {
            // 偏移量从0开始
            this.appendBit(otherArray.getBit(index));
        }

    }

    public void appendBits(int bitCount, int numBits) {
        // An out-of-range count logs an error and appends nothing.
        if (numBits < 0 || numBits > 32) {
            Logger3.warn("Num bits must be between 0 and 32");
            return;
        }

        this.ensureCapacity(this.size + numBits);

        // Most significant bit first: appendBits(5, 3) appends 1, 0, 1.
        for (int bit = numBits; bit > 0; --bit) {
            this.appendBit((bitCount >> bit - 1 & 1) == 1);
        }

    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BitArray)) {
            return false;
        } else {
            BitArray otherArray = (BitArray) other;
            // Whole backing arrays are compared. The same bits held in a different number of words
            // compare unequal.
            return this.size == otherArray.size && Arrays.equals(this.bits, otherArray.bits);
        }
    }

    @Override
    public BitArray clone() {
        return new BitArray(this.bits.clone(), this.size);
    }

    @Override
    public int hashCode() {
        return 31 * this.size + Arrays.hashCode(this.bits);
    }

    public final void ensureCapacity(int requiredSize) {
        // Capacity in bits is words × 32. Growth allocates exactly the words needed, so appending
        // past 32 bits copies into 2 words.
        if (requiredSize > this.bits.length << 5) {
            int[] newBits = createBitsArray(requiredSize);
            int[] oldBits = this.bits;
            System.arraycopy(oldBits, 0, newBits, 0, oldBits.length);
            this.bits = newBits;
        }

    }

    /**
     * 获取指定下标的位值
     *
     * @param index 下标
     * @return 位值
     */
    public boolean getBit(int index) {
        // No check against size. An index past the last word throws
        // ArrayIndexOutOfBoundsException.
        return (this.bits[index / 32] & 1 << (index & 31)) != 0;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * 获取字节大小
     *
     * @return 字节大小
     */
    public int getSizeInBytes() {
        // Rounds up: 9 bits take 2 bytes.
        return (this.size + 7) / 8;
    }

    /**
     * Writes this {@code BitArray} into the {@code output} array, starting from {@code offset} for
     * {@code numBytes}.
     *
     * @param offset    The position from which the bits will be read
     * @param output    The output array to copy bits into
     * @param offsetOut The position from which to copy into the array
     * @param numBytes  The number of bytes to copy
     */
    public void toBytes(int offset, byte[] output, int offsetOut, int numBytes) {

        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                // The first bit read becomes the byte's most significant bit. Reads 8 × numBytes
                // bits starting at offset.
                if (getBit(offset)) {
                    theByte |= 1 << (7 - j);
                }
                offset++;
            }
            output[offsetOut + i] = (byte) theByte;
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(size + (size / 8) + 1);
        for (int i = 0; i < size; i++) {
            // A space precedes each group of 8, including the first. Ten set bits print as "
            // XXXXXXXX XX".
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    /**
     * 位运算符异或
     * @param other 其它数组
     */
    public void xor(BitArray other) {
        // On a size mismatch this logs an error and leaves the bits unchanged.
        if (size != other.size) {
            Logger3.warn("Sizes don't match");
            return;
        }

        for (int i = 0; i < bits.length; i++) {
            // The last int could be incomplete (i.e. not have 32 bits in it) but there is no problem
            // since 0 XOR 0 = 0.
            bits[i] ^= other.bits[i];
        }
    }
}
