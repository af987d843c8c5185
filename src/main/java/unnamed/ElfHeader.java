/*
 * Reads the fixed fields of an ELF file header through an ElfReader in the given byte order, then
 * serves as the factory for segment, section-header and section objects that share that reader and
 * this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends AbstractElfHeader {

    public final ElfReader reader;

    public ElfHeader(final boolean bigEndian, final ElfReader reader) throws IOException {
        super();

        this.bigEndian = bigEndian;
        this.reader = reader;

        // A four-byte scratch buffer fits both half-word and word reads; its byte order is set
        // before any read so multi-byte values decode with the file's endianness.
        final var buf = ByteBuffer.allocate(4);
        buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // These offsets follow the 32-bit ELF header layout, where offsets are four-byte words.
        type = reader.readHalf(buf, 16);
        programHeaderOffset = reader.readWord(buf, 28);
        sectionHeaderOffset = reader.readWord(buf, 32);
        programHeaderEntrySize = reader.readHalf(buf, 42);
        programHeaderCount = reader.readHalf(buf, 44);
        sectionHeaderEntrySize = reader.readHalf(buf, 46);
        sectionHeaderCount = reader.readHalf(buf, 48);
        sectionNameIndex = reader.readHalf(buf, 50);
    }

    @Override
    public ElfSegment createSegment(long offset, int size) throws IOException {
        return new OffsetPair(reader, this, offset, size);
    }

    @Override
    public TimingRecord createSectionHeader(long offset) throws IOException {
        return new ElfSectionHeaderEntry(reader, this, offset);
    }

    @Override
    public ElfSection createSection(int offset) throws IOException {
        return new ElfSectionEntry(reader, this, offset);
    }
}
