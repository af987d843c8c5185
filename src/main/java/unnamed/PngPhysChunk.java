/*
 * Parses a PNG pHYs chunk by reading from its data the X and Y pixels-per-unit values as ints,
 * then the unit specifier as an unsigned byte, in that order. Each read is given a corruption
 * message, and the two int reads also get the chunk position.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public class PngPhysChunk extends PngChunk {

    public final int pixelsPerUnitX;
    public final int pixelsPerUnitY;
    public final int unitSpecifier;

    public PngPhysChunk(int length, int chunkType, int position, byte[] data) {
        super(length, chunkType, position, data);

        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);

        pixelsPerUnitX = PngChunkReader.readInt("PixelsPerUnitXAxis", inputStream, "Not a Valid PNG File: pHYs Corrupt", getPosition());
        pixelsPerUnitY = PngChunkReader.readInt("PixelsPerUnitYAxis", inputStream, "Not a Valid PNG File: pHYs Corrupt", getPosition());
        unitSpecifier = PngChunkReader.readUnsignedByte("Unit specifier", inputStream, "Not a Valid PNG File: pHYs Corrupt");
    }

}
