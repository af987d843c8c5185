/*
 * Task runner whose constructor always hands ServiceFactory's default instance to
 * AbstractTaskRunner.
 */
package unnamed;

public final class Dispatcher extends AbstractTaskRunner implements MessageLite {
    public Dispatcher(Param param) {
        super(ServiceFactory.getDefaultInstance());
    }
}
