/*
 * Abstract base that adds nothing to Closeable; subclasses supply close().
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable {
}
