package unnamed;

import java.nio.charset.Charset;
import java.nio.file.OpenOption;
import java.util.function.IntUnaryOperator;

public abstract class BufferConfig extends BaseConfig {
  /** Default options for file opening operations. */
  public static final OpenOption[] DEFAULT_OPEN_OPTIONS = StandardOpenOptions.DEFAULTS;

  /** Size of a data buffer for I/O operations. */
  public int bufferSize;
  /** Default size of a data buffer. */
  public int defaultBufferSize;
  /** Maximum accepted request size. */
  public int    maxRequestSize;
  public Charset inputCharset;
  public Charset        outputCharset;
  /** Default options for file operations. */
  public OpenOption[]   defaultOpenOptions;
  /** Strategy for validating request sizes. */
  public final IntUnaryOperator sizeLimiter;
  /** Active strategy for size validation. */
  public IntUnaryOperator activeSizeLimiter;

  /**
   * Creates a BufferConfig instance with default settings.
   */
  public BufferConfig() {
    this.bufferSize = 8192;
    this.defaultBufferSize = 8192;
    this.maxRequestSize = Integer.MAX_VALUE;
    this.inputCharset = Charset.defaultCharset();
    this.outputCharset = Charset.defaultCharset();
    this.defaultOpenOptions = BufferConfig.DEFAULT_OPEN_OPTIONS;
    this.sizeLimiter = size -> {
      int maximum = this.maxRequestSize;
      if (size > maximum) {
        return this.rejectOversize(size, maximum);
      }
      return size;
    };
    this.activeSizeLimiter = this.sizeLimiter;
  }

  /**
   * Returns the configured buffer size.
   */
  public int getBufferSize() {
    return this.bufferSize;
  }

  /**
   * Throws exception for oversized requests.
   */
  public final int rejectOversize(final int requested, final int maximum) {
    throw new IllegalArgumentException(
        String.format("Request %,d exceeds maximum %,d", Integer.valueOf(requested), Integer.valueOf(maximum))
    );
  }
}
