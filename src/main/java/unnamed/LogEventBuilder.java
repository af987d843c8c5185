/*
 * Chainable builder: setValue records a number, and build pairs it with the default encoding in a
 * new LogEventDataImpl.
 */
package unnamed;

@SuppressWarnings("all")
public final class LogEventBuilder {
    public int value;
    public final EncodingKind encoding = EncodingKind.DEFAULT;

    public final LogEventBuilder setValue(int i) {
        this.value = i;
        return this;
    }

    public final LogEventData build() {
        return new LogEventDataImpl(value, encoding);
    }
}
