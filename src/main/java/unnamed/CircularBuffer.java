/*
 * Holds a fixed array of CircularBlocks with a cursor. advance moves the cursor, current returns
 * the block under it, and collectBlocks gathers every block's bytes into rows in reverse order.
 */
package unnamed;

import java.lang.reflect.Array;

/** Class that holds a set of {@link CircularBlock}s */
public final class CircularBuffer {

  public final CircularBlock[] buffers;
  public final int blockSize;
  public final int capacity;
  public int currentIndex;

  public CircularBuffer(int capacity, int numReadings) {
    buffers = new CircularBlock[capacity];
    int bufferLength = buffers.length;
    for (int index = 0; index < bufferLength; index++) {
      // Each block is sized (numReadings + 4) * 17 + 1, so numReadings 10 gives 239, while
      // blockSize is 170.
      buffers[index] = new CircularBlock((numReadings + 4) * 17 + 1);
    }
    blockSize = numReadings * 17;
    this.capacity = capacity;
    // The cursor starts at -1, so advance must run before current, or the lookup uses index -1 and
    // throws.
    currentIndex = -1;
  }

  public CircularBlock current() {
    return buffers[currentIndex];
  }



  public byte[][] collectBlocks(int numChunks, int step) {
    byte[][] blocks =
        (byte[][]) Array.newInstance(byte.class, capacity * step, numChunks * blockSize);
    // rows are filled in reverse order
    for (int index = 0; index < capacity * step; index++) {
      // Each block fills step consecutive rows: with capacity 2 and step 2, block 0 lands in rows
      // 3 and 2, and block 1 in rows 1 and 0.
      blocks[capacity * step - index - 1] = buffers[index / step].getBytes(numChunks);
    }
    return blocks;
  }

  /** Advances to the next block */
  public void advance() {
    currentIndex++;
  }

}
