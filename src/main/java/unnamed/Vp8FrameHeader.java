/*
 * Parses the first ten bytes of a VP8 key-frame chunk into a version, a 14-bit width and height
 * and 2-bit scale values, failing through ParseErrors when a check does not pass.
 */
package unnamed;

public final class Vp8FrameHeader extends ImageChunk {
    public final int version;
    public final int width;
    public final int horizontalScale;
    public final int height;
    public final int verticalScale;

    public Vp8FrameHeader(int type, int size, byte[] data) {
        super(type, size, data);
        // A size under 10 is rejected before bytes 0 to 9 are read.
        if (size < 10) {
            ParseErrors.fail("Invalid VP8 chunk");
            throw null;
        }
        byte flags = data[0];
        if ((flags & 1) != 0) {
            ParseErrors.fail("Invalid VP8 chunk: should be key frame");
            throw null;
        }
        // Bits 1 to 3 of the flags byte: flags 20 passes both bit checks and gives version (20 &
        // 14) >> 1 = 2.
        this.version = (flags & 14) >> 1;
        if ((flags & 16) == 0) {
            ParseErrors.fail("Invalid VP8 chunk: frame should to be display");
            throw null;
        }
        int signature0 = data[3] & 255;
        int signature1 = data[4] & 255;
        int signature2 = data[5] & 255;
        int widthLow = data[6] & 255;
        int widthHigh = data[7] & 255;
        int heightLow = data[8] & 255;
        int heightHigh = data[9] & 255;
        if (signature0 != 157 || signature1 != 1 || signature2 != 42) {
            ParseErrors.fail("Invalid VP8 chunk: invalid signature");
            throw null;
        }
        // Example: widthLow 32 and widthHigh 65 give width 32 + (1 << 8) = 288 and horizontalScale
        // 1.
        this.width = widthLow + ((widthHigh & 63) << 8);
        this.horizontalScale = widthHigh >> 6;
        this.height = heightLow + ((heightHigh & 63) << 8);
        this.verticalScale = heightHigh >> 6;
    }
}
