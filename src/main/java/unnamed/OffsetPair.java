/*
 * Reads one 8-byte table entry as two ints in the header's byte order, e.g. entryIndex 3 reads at
 * bootTableOffset + 24 and + 28.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OffsetPair extends BaseEntry {

    public OffsetPair(RandomAccessSource mappedByteBuffer, HeaderInfo headerInfo, long bootTableOffset, int entryIndex) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(headerInfo.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = bootTableOffset + entryIndex * 8;

        this.first = mappedByteBuffer.readIntAt(bb, offset);
        this.second = mappedByteBuffer.readIntAt(bb, offset + 4);

    }
}
