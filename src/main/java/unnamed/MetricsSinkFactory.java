/*
 * Provider of MetricsSink: create returns one shared factory held in InstanceHolder, and each get
 * asks MetricsSinkModule.provideSink for a sink and passes it through a not-null check with the
 * given message.
 */
package unnamed;

public final class MetricsSinkFactory implements Provider {
    public static MetricsSinkFactory create() {
        return InstanceHolder.getInstance();
    }

    public static MetricsSink provideMetricsSink() {
        return (MetricsSink) ProvisionChecks.checkNotNullFromProvides(MetricsSinkModule.provideSink(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MetricsSink get() {
        return provideMetricsSink();
    }

    public abstract static class InstanceHolder {
        public static final MetricsSinkFactory INSTANCE = new MetricsSinkFactory();

        public static MetricsSinkFactory getInstance() {
            return INSTANCE;
        }
    }
}
