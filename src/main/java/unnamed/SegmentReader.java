package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the value of the header table entry at the given index.
 */
public class SegmentReader extends TableEntry {

    public SegmentReader(BinaryReader reader, FileHeader header, int index)
            throws IOException {
        super();
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long offset = header.tableOffset + index * header.entrySize + 44L;
        value = reader.readAt(buffer, offset);
    }
}
