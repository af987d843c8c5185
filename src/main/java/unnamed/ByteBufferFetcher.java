/*
 * Glide data rewinder for ByteBuffer data. The nested Factory reports ByteBuffer as its data class
 * and wraps each buffer it is given. rewindAndGet puts the buffer's position back to zero, so each
 * reader starts at the first byte.
 */
package unnamed;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferFetcher implements DataRewinder {

    public final ByteBuffer buffer;

    public static class Factory implements DataRewinder.Factory {
        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder build(Object data) {
            return create((ByteBuffer) data);
        }

        public DataRewinder create(ByteBuffer byteBuffer) {
            return new ByteBufferFetcher(byteBuffer);
        }
    }

    public ByteBufferFetcher(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public ByteBuffer rewindAndGet() {
        // Only the position is reset and the limit is left alone, so the readable range is 0 up to
        // whatever limit the buffer already has.
        this.buffer.position(0);
        return this.buffer;
    }
}
