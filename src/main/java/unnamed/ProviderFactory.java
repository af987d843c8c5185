/*
 * Factory that holds seven providers and builds an ImageLoader from their current values. There is
 * no caching, so each get call creates a new loader and asks every provider again.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ProviderFactory implements InstanceFactory {
	
	public final ValueProvider contextProvider;
	public final ValueProvider cacheStoreProvider;
	public final ValueProvider eventStoreProvider;
	public final ValueProvider configSourceProvider;
	public final ValueProvider executorProvider;
	public final ValueProvider taskSchedulerProvider;
	public final ValueProvider metricsSinkProvider;

	public ProviderFactory(ValueProvider contextProvider,
						   ValueProvider cacheStoreProvider,
						   ValueProvider eventStoreProvider,
						   ValueProvider configSourceProvider,
						   ValueProvider executorProvider,
						   ValueProvider taskSchedulerProvider,
						   ValueProvider metricsSinkProvider) {
		this.contextProvider = contextProvider;
		this.cacheStoreProvider = cacheStoreProvider;
		this.eventStoreProvider = eventStoreProvider;
		this.configSourceProvider = configSourceProvider;
		this.executorProvider = executorProvider;
		this.taskSchedulerProvider = taskSchedulerProvider;
		this.metricsSinkProvider = metricsSinkProvider;
	}

	/**
	 * Equivalent to the constructor, for callers that prefer a static factory.
	 */
	public static ProviderFactory of(ValueProvider contextProvider,
									 ValueProvider cacheStoreProvider,
									 ValueProvider eventStoreProvider,
									 ValueProvider configSourceProvider,
									 ValueProvider executorProvider,
									 ValueProvider taskSchedulerProvider,
									 ValueProvider metricsSinkProvider) {
		return new ProviderFactory(contextProvider, cacheStoreProvider, eventStoreProvider, configSourceProvider, executorProvider, taskSchedulerProvider, metricsSinkProvider);
	}

	/**
	 * Builds a loader directly from ready values without going through the providers.
	 */
	public static ImageLoader newInstance(Context context, CacheStore cacheStore, EventStore eventStore, ConfigSource configSource, Executor executor, TaskScheduler taskScheduler, MetricsSink metricsSink) {
		return new ImageLoader(context, cacheStore, eventStore, configSource, executor, taskScheduler, metricsSink);
	}

	/**
	 * Providers are queried in parameter order, context first and metrics sink last. Each result
	 * is cast to the loader's parameter type, so a provider of the wrong type fails with
	 * ClassCastException here.
	 */
	@Override public ImageLoader get() {
		return ProviderFactory.newInstance((Context) this.contextProvider.get(),
									       (CacheStore) this.cacheStoreProvider.get(),
									       (EventStore) this.eventStoreProvider.get(),
										   (ConfigSource) this.configSourceProvider.get(),
										   (Executor) this.executorProvider.get(),
										   (TaskScheduler) this.taskSchedulerProvider.get(),
										   (MetricsSink) this.metricsSinkProvider.get());
	}
}
