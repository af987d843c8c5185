/*
 * Wraps an input stream and throws an IOException if end of stream arrives before expectedLength
 * bytes have been read. Every read path passes through recordRead, which keeps a running count in
 * bytesRead.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public ExpectedLengthInputStream(InputStream inputStream, long expectedLength) {
        super(inputStream);
        this.expectedLength = expectedLength;
    }

    public static InputStream wrap(InputStream inputStream, long expectedLength) {
        return new ExpectedLengthInputStream(inputStream, expectedLength);
    }

    /**
     * Reports at least the bytes still expected. For example, with 100 expected, 40 read and an
     * underlying available() of 10, it reports 60.
     */
    @Override
    public synchronized int available() throws IOException {
        return (int) Math.max(this.expectedLength - ((long) this.bytesRead), (long) this.in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // Maps a single byte to a count of 1 and end of stream to -1, so the truncation check also
        // covers single-byte reads.
        recordRead(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        return recordRead(super.read(b, off, len));
    }

    public final int recordRead(int read) throws IOException {
        // A read of zero bytes leaves the count unchanged. End of stream with bytes still owed
        // throws instead of returning -1.
        if (read >= 0) {
            this.bytesRead += read;
        } else if (this.expectedLength - ((long) this.bytesRead) > 0) {
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.bytesRead);
        }
        return read;
    }
}
