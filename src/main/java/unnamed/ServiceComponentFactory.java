/*
 * Builds a new ServiceComponent from ten providers on every create call. Eight providers are read
 * with get() and cast to the type the constructor expects. The locale and region providers are
 * wrapped by ValueExtractor and passed to TimeValue.from instead of being read. Constructor
 * position, not parameter names, decides which field each provider lands in.
 */
package unnamed;

public final class ServiceComponentFactory implements Factory {
    public final Provider2 sessionProvider;
    public final Provider2 localeProvider;
    public final Provider2 eventProvider;
    public final Provider2 frameProvider;
    public final Provider2 resultProvider;
    public final Provider2 stateProvider;
    public final Provider2 optionsProvider;
    public final Provider2 modelProvider;
    public final Provider2 regionProvider;
    public final Provider2 detectorProvider;

    /**
     * Parameter names do not match field names. For example, supported is stored as
     * sessionProvider and cacheDir as detectorProvider.
     */
    public ServiceComponentFactory(
            Provider2 supported,
            Provider2 consumed,
            Provider2 event,
            Provider2 image,
            Provider2 result,
            Provider2 detector,
            Provider2 model,
            Provider2 options,
            Provider2 session,
            Provider2 cacheDir
    ) {
        this.sessionProvider = supported;
        this.localeProvider = consumed;
        this.eventProvider = event;
        this.frameProvider = image;
        this.resultProvider = result;
        this.stateProvider = detector;
        this.optionsProvider = model;
        this.modelProvider = options;
        this.regionProvider = session;
        this.detectorProvider = cacheDir;
    }

    @Override
    public Object create() {
        Object obj = this.sessionProvider.get();
        // The provider itself is handed to ValueExtractor.wrap, not the value from get().
        Object obj2 = TimeValue.from(ValueExtractor.wrap(this.localeProvider));
        Object obj3 = this.eventProvider.get();
        Object obj4 = this.frameProvider.get();
        ResultComponent obj5 = (ResultComponent) this.resultProvider.get();
        Object obj6 = this.stateProvider.get();
        Object obj7 = this.optionsProvider.get();
        Object obj8 = this.modelProvider.get();
        Object obj9 = TimeValue.from(ValueExtractor.wrap(this.regionProvider));
        Object obj10 = this.detectorProvider.get();
        // Arguments follow field order. A provider that returns the wrong type fails here with
        // ClassCastException only when create runs.
        return new ServiceComponent((SourceState) obj,
                (TimeValue) obj2,
                (EventComponent) obj3,
                (FrameComponent) obj4,
                obj5,
                (StateComponent) obj6,
                (ConfigState) obj7,
                (ModelComponent) obj8,
                (TimeValue) obj9,
                (ExtraState) obj10
        );
    }
}
