/*
 * Seeks raf to start, then has ByteArrayReader.readFully request count bytes through a lambda that
 * forwards to raf.read; raf's file pointer moves as a result.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class RandomAccessFileReader {
    public static byte[] readBytesAt(RandomAccessFile raf, long start, int count) throws IOException {
        raf.seek(start);
        return ByteArrayReader.readFully((buffer, offset, length) -> {
            return raf.read((byte[]) buffer, ((Integer) offset).intValue(), ((Integer) length).intValue());
        }, count);
    }
}
