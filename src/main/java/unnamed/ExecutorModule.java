/*
 * Provider that builds an Executor through ExecutorFactory.create on each get, passing the result
 * through ProviderChecks.checkNotNull. create returns one shared module kept in InstanceHolder.
 */
package unnamed;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ExecutorModule implements Provider {
  @Override
  public Executor get() {
    return provideExecutor();
  }

  public static ExecutorModule create() {
    return InstanceHolder.getInstance();
  }

  public static Executor provideExecutor() {
    return (Executor) ProviderChecks.checkNotNull(ExecutorFactory.create(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public abstract static class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, so every create call returns the same
     * module.
     */
    public static final ExecutorModule Companion = new ExecutorModule();

    public static ExecutorModule getInstance() {
      return Companion;
    }
  }
}
