/*
 * Exposes a window of another ByteSource, clamping both ends into the delegate's size and
 * translating read positions into delegate offsets.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A ByteSource that delegates to another ByteSource but comprises only a range of the bytes.
 */
public final class SlicedByteSource extends ByteSource {
    public final ByteSource delegate;
    public final long start;
    public final long end;

    public SlicedByteSource(ByteSource delegate, long start, long length) {
        this.delegate = delegate;

        this.start = clampOffset(start);
        // End comes from the clamped start: on a 100-byte delegate, start -10 and length 20 give
        // 0..20; start 90 and length 20 give 90..100.
        this.end = clampOffset(this.start + length);
    }

    public final long clampOffset(long offset) {
        if (offset < 0) {
            return 0;
        } else if (offset > delegate.size()) {
            return delegate.size();
        } else {
            return offset;
        }
    }

    @Override
    public final void close() {}

    @Override
    public final long size() {
        return end - start;
    }

    @Override
    public final InputStream openStream(long position, long length) throws IOException {
        // With start 90, end 100, position 5 and length 50, the read begins at 95 and is capped at
        // 5 bytes.
        long i = this.start + Math.min(Math.max(position, 0), size());
        return delegate.openStream(i, Math.min(length, this.end - i));
    }
}
