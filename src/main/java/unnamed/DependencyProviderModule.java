/*
 * Factory that builds a ServiceComponent from nine injected providers and calls each provider on
 * every get(). The clock provider differs from the others: the provider itself goes to
 * ValueExtractor.extract, and that result is wrapped by TimeValue.from. Every other provider's
 * value is cast to its component type.
 */
package unnamed;

public final class DependencyProviderModule implements Factory {
    public final Provider2 contextProvider;
    public final Provider2 clockProvider;
    public final Provider2 loaderProvider;
    public final Provider2 gatewayProvider;
    public final Provider2 policyProvider;
    public final Provider2 dispatcherProvider;
    public final Provider2 registryProvider;
    public final Provider2 configProvider;
    public final Provider2 storeProvider;

    /**
     * The parameter order differs from the field order: the third argument is config, the fourth
     * store and the fifth loader, so callers must follow the constructor order.
     */
    public DependencyProviderModule(Provider2 provider, Provider2 provider2,
                                    Provider2 provider3, Provider2 provider4,
                                    Provider2 provider5, Provider2 provider6,
                                    Provider2 provider7, Provider2 provider8,
                                    Provider2 provider9) {
        this.contextProvider = provider;
        this.clockProvider = provider2;
        this.configProvider = provider3;
        this.storeProvider = provider4;
        this.loaderProvider = provider5;
        this.gatewayProvider = provider6;
        this.policyProvider = provider7;
        this.dispatcherProvider = provider8;
        this.registryProvider = provider9;
    }

    @Override
    public final Object get() {
        // Arguments go in ServiceComponent's order: context, time, config, store, loader, gateway,
        // policy, dispatcher, registry. A provider that yields the wrong type fails here with
        // ClassCastException.
        return new ServiceComponent((ComponentContext)this.contextProvider.get(),
                TimeValue.from(ValueExtractor.extract(this.clockProvider)),
                (ComponentConfig)this.configProvider.get(),
                (ComponentStore)this.storeProvider.get(),
                (ComponentLoader)this.loaderProvider.get(),
                (ComponentGateway)this.gatewayProvider.get(),
                (ComponentPolicy)this.policyProvider.get(),
                (ComponentDispatcher)this.dispatcherProvider.get(),
                (ComponentRegistry)this.registryProvider.get());
    }

}
