package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/**
 * The app's singleton component, what Hilt generates as
 * DaggerRiZa_HiltComponents_SingletonC.SingletonCImpl. It holds a provider for each application-wide
 * binding; the singletons are wrapped in DoubleCheck, so each is built once on first use. The
 * Hilt_* bases of the activities and fragments read these providers through
 * AppComponentEntryPoint.applicationComponent.
 */
public final class ApplicationComponentImpl implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    public final ApplicationContextModule applicationContextModule;

    public final ApplicationComponentImpl applicationComponent = this;

    public Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * The app configuration (ConfigSource, built as AppConfig), read by the Hilt_* fragment bases
     * under this name.
     */
    public Provider<ConfigSource> repositoryProvider;

    public Provider<HiltWorkerFactory> hiltWorkerFactoryProvider;

    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        initialize(applicationContextModule);
    }

    private void initialize(final ApplicationContextModule applicationContextModule) {
        this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(applicationComponent, 0));
        this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<ConfigSource>(applicationComponent, 1));
        this.hiltWorkerFactoryProvider = new SwitchingProvider<HiltWorkerFactory>(applicationComponent, 2);
    }

    /**
     * The application context that ApplicationContextModule holds.
     */
    public Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /**
     * The @HiltWorker workers by class name, each with the factory that builds it with its
     * injected arguments; HiltWorkerFactory creates the workers WorkManager asks for from it.
     */
    public Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactory() {
        return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentImpl.Builder(applicationComponent);
    }

    /**
     * Builds the binding with the given id; the fields above wrap one per binding.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        private final ApplicationComponentImpl applicationComponent;

        private final int id;

        public SwitchingProvider(ApplicationComponentImpl applicationComponent, int id) {
            this.applicationComponent = applicationComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (id) {
                case 0: // android.content.SharedPreferences
                    return (T) PreferenceManager.getDefaultSharedPreferences(applicationComponent.context());

                case 1: // unnamed.ConfigSource
                    return (T) new AppConfig();

                case 2: // androidx.hilt.work.HiltWorkerFactory
                    return (T) WorkerFactoryModule_ProvideFactoryFactory.provideFactory(applicationComponent.mapOfStringAndProviderOfWorkerAssistedFactory());

                default: throw new AssertionError(id);
            }
        }
    }
}
