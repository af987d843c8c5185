/*
 * ByteArrayOutputStream whose getBuffer returns the internal array itself; only the first size()
 * bytes hold written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteBuffer extends ByteArrayOutputStream {
    public ExposedByteBuffer(int i) {
        super(i);
    }

    public final byte[] getBuffer() {
        return this.buf;
    }
}
