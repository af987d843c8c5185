// Stand-in for LiteRT's TensorBuffer (com.google.ai.edge.litert:litert-api), not served by any
// registry: a float32 tensor's data in a direct buffer, as the served org.tensorflow.lite
// Interpreter reads and writes it.
package com.google.ai.edge.litert;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TensorBuffer {

    final ByteBuffer buffer;

    TensorBuffer(int numBytes) {
        buffer = ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
    }

    public void writeFloat(float[] data) {
        buffer.rewind();
        buffer.asFloatBuffer().put(data);
    }

    public float[] readFloat() {
        buffer.rewind();
        float[] data = new float[buffer.capacity() / 4];
        buffer.asFloatBuffer().get(data);
        return data;
    }
}
