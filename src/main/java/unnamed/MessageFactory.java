/*
 * Factory whose create returns a new DefaultMessage on every call.
 */
package unnamed;

public final class MessageFactory extends AbstractFactory {
    @Override
    public final Object create() {
        return new DefaultMessage();
    }
}
