/*
 * Wraps an OutputStream and lets subclasses write a byte or a short in one fixed byte order. wrap
 * picks the little- or big-endian subclass from a ByteOrder, and the two static helpers build each
 * one directly.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;
import java.util.Objects;

public abstract class ByteOrderOutputStream extends FilterOutputStream {

    public static BigEndianOutputStream bigEndian(OutputStream outputStream) {
        return new BigEndianOutputStream(outputStream);
    }

    /**
     * Both arguments are checked first, so a null gives a NullPointerException naming the
     * argument. ByteOrder has only the two constants tested here.
     */
    public static ByteOrderOutputStream wrap(OutputStream outputStream, ByteOrder byteOrder) {
        Objects.requireNonNull(outputStream, "outputStream");
        Objects.requireNonNull(byteOrder, "byteOrder");
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return littleEndian(outputStream);
        }
        if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return bigEndian(outputStream);
        }
        throw new UnsupportedOperationException(byteOrder.toString());
    }

    public static LittleEndianOutputStream littleEndian(OutputStream outputStream) {
        return new LittleEndianOutputStream(outputStream);
    }

    /**
     * Takes an int. How many of its bits get written is up to each subclass.
     */
    public abstract void writeByte(int i) throws IOException;

    public abstract void writeShort(int i) throws IOException;


    public ByteOrderOutputStream(OutputStream outputStream) {
        super(outputStream);
    }
}
