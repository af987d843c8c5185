/*
 * Task runner built on RunnerDefaults.defaultInstance().
 */
package unnamed;

public final class ScopedTaskRunner extends AbstractTaskRunner implements ServiceInterface {

    public ScopedTaskRunner(ScopeConfig config) {
        super(RunnerDefaults.defaultInstance());
    }

}
