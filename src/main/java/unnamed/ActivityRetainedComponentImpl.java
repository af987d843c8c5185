/*
 * Wires the activity-retained scope. The constructor builds a memoizing provider for the retained
 * lifecycle, and getActivityRetainedLifecycle hands out that one instance.
 * activityComponentBuilder starts activity components that share this component and the
 * application one. The nested Builder collects the required SavedStateHandleHolder before
 * construction, and the nested SwitchingProvider maps an integer id to the binding it creates.
 */
package unnamed;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The activity-retained component, what Hilt generates as ActivityRetainedCImpl: one per activity
 * across configuration changes, kept by ActivityRetainedComponentManager in a view model. It builds
 * the activity components and holds the retained lifecycle that the manager clears.
 */
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    public final ApplicationComponentImpl applicationComponent;

    /**
     * A self reference, so providers and activity builders receive this component through a field
     * just as they receive the application one.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent = this;

    public final SavedStateHandleHolder savedStateHandleHolder;

    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent, SavedStateHandleHolder savedStateHandleHolder) {
        this.applicationComponent = applicationComponent;
        this.savedStateHandleHolder = savedStateHandleHolder;
        initialize(savedStateHandleHolder);
    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {
        // DoubleCheck wraps the switching provider so that only the first get creates the
        // lifecycle and every later call returns that instance. This gives one lifecycle per
        // retained component; id 0 selects it in SwitchingProvider.
        this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(applicationComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call makes a fresh builder, and every activity component built from it points back
        // to this retained component.
        return new ActivityComponentImpl.Builder(applicationComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provideActivityRetainedLifecycleProvider.get();
    }

    public static final class Builder implements ActivityRetainedComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private SavedStateHandleHolder savedStateHandleHolder;

        public Builder(ApplicationComponentImpl applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Builder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            // checkNotNull throws NullPointerException on null, so a null holder fails here rather
            // than at build.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Throws IllegalStateException if savedStateHandleHolder was never set, since the
            // component cannot be built without it.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(applicationComponent, savedStateHandleHolder);
        }
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final int id;

        public SwitchingProvider(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, int id) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // id picks the binding. 0 is the retained lifecycle, and any other value throws
            // AssertionError, so a new binding needs both a case here and a provider given its id.
            switch (id) {
                case 0: // dagger.hilt.android.ActivityRetainedLifecycle
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                default: throw new AssertionError(id);
            }
        }
    }
}
