/*
 * Allocates direct buffers in the platform's native byte order, including a float view.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class NativeBuffers {
    public static final ByteBuffer allocateDirectBuffer(int cap) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(cap).order(ByteOrder.nativeOrder());
        ((Buffer) buffer).limit(buffer.capacity());
        return buffer;
    }

    public static final FloatBuffer allocateFloatBuffer(int capacity) {
        // Four bytes per float, so capacity 3 asks for 12 bytes; above 536870911 the byte count
        // wraps and gives a wrong or negative size.
        return allocateDirectBuffer(capacity * 4).asFloatBuffer();
    }
}
