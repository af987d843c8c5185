/*
 * Caps the bytes read from a wrapped stream at a fixed budget, and reports end of stream once the
 * budget is spent even if the wrapped stream still has data.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    
    public final InputStream wrapped;
    
    /**
     * Bytes still allowed to be read; close sets it to zero so that later reads return -1.
     */
    public long remaining;
    
    public LimitedInputStream(final InputStream wrapped, final long limit) {
        super();
        this.wrapped = wrapped;
        this.remaining = limit;
    }
    
    @Override
    public final void close() throws IOException {
        super.close();
        this.wrapped.close();
        this.remaining = 0L;
    }
    
    @Override
    public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
        if (this.remaining <= 0L) {
            return -1;
        }
        // For example, a request for 100 bytes with 30 remaining asks for at most 30. The int cast
        // holds because the minimum never exceeds length.
        int maxRead = (int) Math.min(length, this.remaining);
        int result = this.wrapped.read(buffer, offset, maxRead);
        // An end-of-stream result of -1 leaves the budget unchanged.
        if (result != -1) {
            this.remaining -= result;
        }
        return result;
    }
    
    @Override
    public final int read() throws IOException {
        int result;
        if (this.remaining <= 0L) {
            return -1;
        }
        this.remaining--;
        result = this.wrapped.read();
        return result;
    }
    
}
