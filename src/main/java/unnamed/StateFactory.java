/*
 * Factory that builds a new CompositeState on each get call from five providers: source, current
 * time, duration, config and extra state. Every call reads each provider again, in that order. The
 * two time values are read through ValueExtractor and wrapped with TimeValue.of.
 */
package unnamed;

public final class StateFactory implements Factory {
    public final Provider2 sourceFactory;
    public final Provider2 timeFactory;
    public final Provider2 durationFactory;
    public final Provider2 configFactory;
    public final Provider2 stateFactory;

    public StateFactory(Provider2 sourceFactory, Provider2 timeFactory, Provider2 durationFactory, Provider2 configFactory, Provider2 stateFactory) {
        this.sourceFactory = sourceFactory;
        this.timeFactory = timeFactory;
        this.durationFactory = durationFactory;
        this.configFactory = configFactory;
        this.stateFactory = stateFactory;
    }

    @Override
    public final Object get() {
        Object source = this.sourceFactory.get();
        // The time and duration providers are read through ValueExtractor and wrapped with
        // TimeValue.of, unlike the other three, which are read with get.
        TimeValue currentTime = TimeValue.of(ValueExtractor.extract(this.timeFactory));
        TimeValue duration = TimeValue.of(ValueExtractor.extract(this.durationFactory));
        Object config = this.configFactory.get();
        Object metadata = this.stateFactory.get();

        // The three providers read with get must yield SourceState, ConfigState and ExtraState, or
        // these casts throw ClassCastException.
        return new CompositeState(
            (SourceState) source,
            currentTime,
            duration,
            (ConfigState) config,
            (ExtraState) metadata
        );
    }
}
