package unnamed;

import java.io.OutputStream;

/**
 * A {@link OutputStream} implementation that discards all writes.
 */
public class NullOutputStream
        extends OutputStream {

    /**
     * Singleton instance.
     */
    public static final NullOutputStream INSTANCE = new NullOutputStream();

    /**
     * Same instance as {@link #INSTANCE}.
     */
    public static final NullOutputStream DEFAULT = NullOutputStream.INSTANCE;

    /**
     * Discards the given byte.
     */
    @Override
    public void write(int b) { }

    /**
     * Discards the given bytes.
     */
    @Override
    public void write(byte[] b) { }

    /**
     * Discards the given bytes.
     */
    @Override
    public void write(byte[] b, int off, int len) { }
}
