/*
 * Builds and holds the application-wide object graph by hand. Every Provider field leads to a
 * SwitchingProvider carrying a numeric id, either directly or wrapped in DoubleCheck; calling
 * get() runs the matching case in SwitchingProvider.get, which constructs the object and obtains
 * its dependencies by calling get() on the other fields, so nothing is built until first asked
 * for. The constructor stores the context module and then initialize assigns the fields; wrapped
 * fields keep their first result, while bare ones build anew on each get(). The application object
 * receives its members through injectRiZa, WorkManager's workers through the worker map, and
 * activity-level components through retainedComponentBuilder.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.preference.PreferenceManager;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;
import com.solvavan.riza.RiZa;
import com.solvavan.riza.app.ads.AdsManagerImpl;
import com.solvavan.riza.data.db.RiZaDatabase;
import com.solvavan.riza.data.worker.RequestNewUserWorker;
import com.solvavan.riza.data.worker.TrackGooglePlayPurchaseWorker;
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

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's singleton component, what Hilt generates as
 * DaggerRiZa_HiltComponents_SingletonC.SingletonCImpl. It holds a provider for each application-wide
 * binding; the singletons are wrapped in DoubleCheck, so each is built once on first use. The
 * Hilt_* bases of the activities and fragments read these providers through
 * AppComponentEntryPoint.applicationComponent.
 */
public final class ApplicationComponentImpl implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, RiZa_GeneratedInjector {

    /**
     * Kept so that context() can hand out the application context this component was built with;
     * set in the constructor before initialize runs.
     */
    public final ApplicationContextModule applicationContextModule;

    /**
     * Points at this same component, so the SwitchingProviders made in initialize and the builder
     * from retainedComponentBuilder all receive this object as their parent.
     */
    public final ApplicationComponentImpl applicationComponent = this;

    /**
     * Singleton (id 0): the default shared preferences, read by headers for the token and passed
     * to most repositories.
     */
    public Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * The app configuration (ConfigSource, built as AppConfig), read by the Hilt_* fragment bases
     * under this name.
     */
    public Provider<ConfigSource> repositoryProvider;

    /**
     * Not wrapped in DoubleCheck: each get() builds a new factory over a freshly built worker map.
     */
    public Provider<HiltWorkerFactory> hiltWorkerFactoryProvider;

    /**
     * Singleton (id 3); the same client sits under Retrofit and under every Uploader that the
     * suppliers in cases 5 and 66 create.
     */
    public Provider<OkHttpClient> okHttpClientProvider;

    /** The server API on ApiConfig's base URL, with the user's token on every request. */
    public Provider<Retrofit> retrofitProvider;

    /**
     * Singleton (id 5); the session source, the worker runner, the event upload and
     * AppSettings.start all reach this one instance.
     */
    public Provider<UserRepository> userRepositoryProvider;

    /** RequestNewUserUseCase. */
    public Provider<WorkerRunner> workerRunnerProvider;

    /**
     * Not scoped: each get() is a new PurchaseRepository, so AppSettings.get (id 30) and every
     * purchase worker receive their own instance over the shared Retrofit.
     */
    public Provider<PurchaseRepository> purchaseRepositoryProvider;

    /**
     * Singleton (id 8), handed to the application object by injectRiZa.
     */
    public Provider<SdkManager> sdkManagerProvider;

    /**
     * Singleton (id 9), an AdsManagerImpl, which injectRiZa sets as the application's analytics.
     */
    public Provider<AdsManager> adsManagerProvider;

    /** The app's Room database, built and opened once by RiZaDatabase.getDatabase. */
    public Provider<RiZaDatabase> riZaDatabaseProvider;

    /** The subscription store as the material mappers read it (always unpaid). */
    public Provider<AppSettings> appSettingsProvider;

    /**
     * Singleton (id 31): FilterRepositoryImpl over a CameraFilterApi made from the shared
     * Retrofit.
     */
    public Provider<FilterRepository> filterRepositoryProvider;

    /** ImageSaver: captured pictures and videos into the gallery. */
    public Provider<StorageManager> storageManagerProvider;

    /** The signed-in user's state that UserRepository holds. */
    public Provider<SessionSource> sessionSourceProvider;

    /**
     * Singleton (id 160): CameraFilterRepositoryImpl; cameraFilterDataSourceProvider hands out
     * this same object under its other type.
     */
    public Provider<CameraFilterRepository> cameraFilterRepositoryProvider;

    /**
     * Singleton (id 161): MediaRepositoryImpl over the Room database.
     */
    public Provider<GalleryRepository> galleryRepositoryProvider;

    /**
     * Not scoped (id 12); injectRiZa wraps it in DoubleCheck.lazy, so the use case is built only
     * when the application first reads it.
     */
    public Provider<SuspendableAction> uploadUserEventUseCaseProvider;

    /** The dispatchers and the application scope of the video editor's view models. */
    public Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;
    /** The launch content of the server (LaunchViewModel's readiness, the launch pipeline's eleventh stage). */
    public Provider<AdRepository> adRepositoryProvider;

    /**
     * Not scoped (id 61): a new ConsentChecker per get(), each over the one AdRepository.
     */
    public Provider<ConsentChecker> consentCheckerProvider;

    /** BlendPaintColorRepository, the launch pipeline's fourteenth stage. */
    public Provider<ColorRepository> colorRepositoryProvider;

    /** CurvesPresetRepository, the launch pipeline's sixteenth stage. */
    public Provider<PresetRepository> presetRepositoryProvider;

    /** The launch pipeline's second stage: the background editor's magnifier colours. */
    public Provider<Converter> magnifierColorRepositoryProvider;

    /** The launch pipeline's third stage: the background editor's filters. */
    public Provider<RequestExecutor> backgroundFilterRepositoryProvider;

    /** The launch pipeline's ninth stage: the hair colours. */
    public Provider<HairColorRepositoryApi> hairColorRepositoryProvider;

    /** The launch pipeline's sixth stage: the brushes. */
    public Provider<RemoteDataSource> brushLocalDataSourceProvider;

    /** BackgroundFrameRepository, the launch pipeline's fourth stage. */
    public Provider<FrameRepository> frameRepositoryProvider;

    /** StickerRepository, the launch pipeline's seventh stage. */
    public Provider<BannerRepository> bannerRepositoryProvider;

    /** CameraIPaletteRepositoryImpl, the launch pipeline's seventeenth stage. */
    public Provider<EventDao> eventDaoProvider;

    /** FaceStickerRepository, the launch pipeline's eighteenth stage. */
    public Provider<ItemDetailLayerProvider> itemDetailLayerProvider;

    /** EnhancementRepositoryImpl, the launch pipeline's final stage. */
    public Provider<EnhancementRepository> enhancementRepositoryProvider;
    /** Enhancement (ids 420-439): the works kept on the device (EnhancementWorkRepository). */
    public Provider<EnhancementRepo> enhancementRepoProvider;
    /**
     * Not wrapped in DoubleCheck, yet each get() returns the camera filter repository singleton
     * cast to this type, so all callers share one object.
     */
    public Provider<CameraFilterDataSource> cameraFilterDataSourceProvider;

    /** SegmentationCameraStickerRepository, the cutout camera's stickers and backgrounds. */
    public Provider<SegmentationCameraStickerRepository> segmentationCameraStickerRepositoryProvider;

    /** The launch pipeline's stageProvider: get() returns the cutout camera's sticker repository. */
    public Provider<AppSettings> stickerStageSettingsProvider;

    /** BackgroundStickerRepository, the launch pipeline's initial stage. */
    public Provider<FrameProducer> frameProducerProvider;

    /** FaceRepository, the launch pipeline's tenth stage (a SuspendDataSource). */
    public Provider<FaceRepository> faceRepositoryProvider;

    /** The launch pipeline's twelfth stage and the video editor menu's data source. */
    public Provider<VideoEditorRepository> videoEditorRepositoryProvider;

    /** CollageRepository, the launch pipeline's fifteenth stage. */
    public Provider<CollageRepositoryApi> collageRepositoryProvider;

    /** Filter2RepositoryImpl, the launch pipeline's thirteenth stage. */
    public Provider<FilterUseCase> filter2RepositoryProvider;

    /** PaymentHandler, which hands an order to the payment app it names (Pro3Activity's). */
    public Provider<PaymentService> paymentServiceProvider;

    /** The sign-in exchange with the server (TranslateItemUseCase), AuthActivity's view model's. */
    public Provider<TranslateItemUseCase> signInUseCaseProvider;

    /** TextRepositoryImpl, the launch pipeline's fifth stage: the text tool's contents, colours, fonts, styles and watermarks. */
    public Provider<ItemRepository> textRepositoryProvider;

    /**
     * The app's navigator (CameraConfig, built as ActivityIntentFactory), read by the Hilt_* fragment
     * bases under this name.
     */
    public Provider<CameraConfig> homeViewModelFactoryProvider;

    /** The cut-out camera (ids 480-499): its works in the files and SegmentationCameraWork. */
    public Provider<SegmentRepository> segmentRepositoryProvider;
    /**
     * Singleton (id 481): U2NetSegmenter on the shared dispatcher bundle.
     */
    public Provider<Segmenter> segmenterProvider;
    /** The photo editor's panels (520-539). */
    public Provider<SelectedIds> selectedIdsProvider;
    /** The editor's text, background colour / image and info panels (580-599). */
    public Provider<UnlockedCategories> unlockedCategoriesProvider;
    /** text pages (970-989): the fonts unlocked by a rewarded ad. */
    public final Provider<SelectedIds> unlockedFontsProvider = DoubleCheck.provider(new SwitchingProvider<SelectedIds>(this, 970));
    /** Live photo (680-699). */
    public Provider<LivePhotoSource> livePhotoSourceProvider;

    /**
     * The module is stored first and only then are the providers assigned; nothing is built here,
     * since no get() runs until a caller asks.
     */
    public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        initialize(applicationContextModule);
    }

    /**
     * Assigns each provider its id. The order of the assignments does not matter, because no get()
     * runs here and every dependency is looked up through a field only when its get() is first
     * called: Retrofit's case 4 reads okHttpClientProvider only at its own first get(), when both
     * fields are already set.
     */
    private void initialize(final ApplicationContextModule applicationContextModule) {
        this.sharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(applicationComponent, 0));
        this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<ConfigSource>(applicationComponent, 1));
        // Left unwrapped, unlike its neighbours: each get() yields a new worker factory.
        this.hiltWorkerFactoryProvider = new SwitchingProvider<HiltWorkerFactory>(applicationComponent, 2);
        this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(applicationComponent, 3));
        this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(applicationComponent, 4));
        this.userRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(applicationComponent, 5));
        // Unwrapped: the application object and every RequestNewUserWorker each get a separate
        // WorkerRunner.
        this.workerRunnerProvider = new SwitchingProvider<WorkerRunner>(applicationComponent, 6);
        this.purchaseRepositoryProvider = new SwitchingProvider<PurchaseRepository>(applicationComponent, 7);
        this.sdkManagerProvider = DoubleCheck.provider(new SwitchingProvider<SdkManager>(applicationComponent, 8));
        this.adsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AdsManager>(applicationComponent, 9));
        // The database (id 11) is opened on its first get(), which whichever repository needs it
        // first triggers; DoubleCheck keeps that result.
        this.riZaDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<RiZaDatabase>(applicationComponent, 11));
        // The one AppSettings (id 30) that the material repositories and mappers below share.
        this.appSettingsProvider = DoubleCheck.provider(new SwitchingProvider<AppSettings>(applicationComponent, 30));
        this.filterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FilterRepository>(applicationComponent, 31));
        this.storageManagerProvider = DoubleCheck.provider(new SwitchingProvider<StorageManager>(applicationComponent, 32));
        this.sessionSourceProvider = DoubleCheck.provider(new SwitchingProvider<SessionSource>(applicationComponent, 33));
        this.cameraFilterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CameraFilterRepository>(applicationComponent, 160));
        this.galleryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<GalleryRepository>(applicationComponent, 161));
        // Unwrapped, so only the lazy made in injectRiZa keeps a single instance of the use case.
        this.uploadUserEventUseCaseProvider = new SwitchingProvider<SuspendableAction>(applicationComponent, 12);
        // One dispatcher bundle (id 140), shared by cases 180, 480 and 481.
        this.appCoroutineDispatchersProvider = DoubleCheck.provider(new SwitchingProvider<AppCoroutineDispatchers>(applicationComponent, 140));
        // One AdRepository (id 60), shared by every ConsentChecker.
        this.adRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AdRepository>(applicationComponent, 60));
        this.consentCheckerProvider = new SwitchingProvider<ConsentChecker>(applicationComponent, 61);
        this.colorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ColorRepository>(applicationComponent, 62));
        this.presetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PresetRepository>(applicationComponent, 63));
        this.magnifierColorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<Converter>(applicationComponent, 40));
        this.backgroundFilterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RequestExecutor>(applicationComponent, 200));
        this.hairColorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HairColorRepositoryApi>(applicationComponent, 41));
        this.brushLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteDataSource>(applicationComponent, 42));
        this.frameRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FrameRepository>(applicationComponent, 43));
        this.bannerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BannerRepository>(applicationComponent, 44));
        this.eventDaoProvider = DoubleCheck.provider(new SwitchingProvider<EventDao>(applicationComponent, 64));
        this.itemDetailLayerProvider = DoubleCheck.provider(new SwitchingProvider<ItemDetailLayerProvider>(applicationComponent, 65));
        this.enhancementRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<EnhancementRepository>(applicationComponent, 66));
        // Unwrapped, but it resolves to the scoped camera filter repository, so every get() still
        // returns one object.
        this.cameraFilterDataSourceProvider = new SwitchingProvider<CameraFilterDataSource>(applicationComponent, 50);
        this.segmentationCameraStickerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SegmentationCameraStickerRepository>(applicationComponent, 180));
        // Its get() returns the sticker repository of id 180, not purchase state as id 30's does.
        this.stickerStageSettingsProvider = DoubleCheck.provider(new SwitchingProvider<AppSettings>(applicationComponent, 181));
        this.frameProducerProvider = DoubleCheck.provider(new SwitchingProvider<FrameProducer>(applicationComponent, 75));
        this.faceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FaceRepository>(applicationComponent, 76));
        this.videoEditorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VideoEditorRepository>(applicationComponent, 80));
        this.collageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CollageRepositoryApi>(applicationComponent, 90));
        this.filter2RepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FilterUseCase>(applicationComponent, 85));
        this.paymentServiceProvider = DoubleCheck.provider(new SwitchingProvider<PaymentService>(applicationComponent, 95));
        // Unwrapped: each get() builds a new sign-in use case with its own SignInRepository and
        // PrivacyConsent.
        this.signInUseCaseProvider = new SwitchingProvider<TranslateItemUseCase>(applicationComponent, 96);
        this.textRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ItemRepository>(applicationComponent, 70));
        this.homeViewModelFactoryProvider = DoubleCheck.provider(new SwitchingProvider<CameraConfig>(applicationComponent, 360));
        this.enhancementRepoProvider = DoubleCheck.provider(new SwitchingProvider<EnhancementRepo>(applicationComponent, 420));
        this.segmentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SegmentRepository>(applicationComponent, 480));
        this.segmenterProvider = DoubleCheck.provider(new SwitchingProvider<Segmenter>(applicationComponent, 481));
        // Id 520 and the field unlockedFontsProvider (id 970) each wrap their own DoubleCheck, so
        // the filter and font unlock sets are two separate SelectedIds objects.
        this.selectedIdsProvider = DoubleCheck.provider(new SwitchingProvider<SelectedIds>(applicationComponent, 520));
        this.unlockedCategoriesProvider = DoubleCheck.provider(new SwitchingProvider<UnlockedCategories>(applicationComponent, 580));
        // live photo
        this.livePhotoSourceProvider = DoubleCheck.provider(new SwitchingProvider<LivePhotoSource>(applicationComponent, 680));
    }

    /** The app's version name, as the enhancement uploads send it. */
    public String appVersion() {
        // Asks the package manager for this app's own package; flags 0 requests no extra package
        // info.
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked, so it is rethrown unchecked; it would surface from
            // case 66, the caller in this component.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The application context that ApplicationContextModule holds.
     */
    public Context context() {
        // Goes through the Hilt factory on each call rather than caching; it returns the context
        // the module was created with.
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /**
     * The @HiltWorker workers by class name, each with the factory that builds it with its
     * injected arguments; HiltWorkerFactory creates the workers WorkManager asks for from it.
     */
    public Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactory() {
        // The keys must match each worker's fully qualified class name, since HiltWorkerFactory
        // looks factories up by the class name WorkManager passes; a key that differs leaves no
        // factory found for that worker. Each inner lambda builds one worker and calls an unscoped
        // provider, so each worker gets a fresh WorkerRunner or PurchaseRepository.
        return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of(
                "com.solvavan.riza.data.worker.RequestNewUserWorker",
                () -> (context, params) -> new RequestNewUserWorker(context, params, workerRunnerProvider.get()),
                "com.solvavan.riza.data.worker.TrackGooglePlayPurchaseWorker",
                () -> (context, params) -> new TrackGooglePlayPurchaseWorker(context, params, purchaseRepositoryProvider.get()));
    }

    /**
     * The headers of every server request: the user's token (none before the device is
     * registered) and the app's user agent.
     */
    public ArrayMap<String, String> headers() {
        // Built anew on each call, so a token stored after registration shows up in the next map;
        // case 3 passes this method as a reference, not a fixed map.
        ArrayMap<String, String> headers = new ArrayMap<>();
        // The token header is put even before any token is stored, taking the getString default.
        headers.put("token", sharedPreferencesProvider.get().getString("token", ""));
        headers.put("User-Agent", UserAgentUtils.getUserAgent());
        return headers;
    }

    /**
     * Sets the application object's members: scoped providers give the shared singletons, while
     * workerRunnerProvider and hiltWorkerFactoryProvider build instances of their own for it.
     */
    @Override
    public void injectRiZa(RiZa riZa) {
        riZa.setChannelConfig(repositoryProvider.get());
        riZa.setStartupTask(workerRunnerProvider.get());
        // DoubleCheck.lazy defers building the upload use case until the application first calls
        // get() on it, then returns that one instance each time.
        riZa.setRepository(DoubleCheck.lazy(uploadUserEventUseCaseProvider));
        riZa.setAnalytics(adsManagerProvider.get());
        // The factory the application receives is built, with its worker map, at this call.
        riZa.setWorkerFactory(hiltWorkerFactoryProvider.get());
        riZa.setSdkManager(sdkManagerProvider.get());
    }

    /**
     * An empty set: no value is bound for this flag, so Hilt's default behaviour for fragment
     * contexts applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.<Boolean>of();
    }

    /**
     * A new builder per call, each holding this component as the parent of the activity-retained
     * component it builds.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentImpl.Builder(applicationComponent);
    }

    // profile (ids 620-639)
    /** The end of the session after the profile's data are cleared or its account deleted (ProfileFragment). */
    public final Provider<SubscriptionManager> subscriptionManagerProvider = new SwitchingProvider<>(this, 620);
    // profile end

    /**
     * Builds the binding with the given id; the fields above wrap one per binding.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * The component whose fields supply this binding's dependencies.
         */
        private final ApplicationComponentImpl applicationComponent;

        /**
         * Selects the case in get(); the ids are grouped in ranges by feature, as the field
         * comments note.
         */
        private final int id;

        public SwitchingProvider(ApplicationComponentImpl applicationComponent, int id) {
            this.applicationComponent = applicationComponent;
            this.id = id;
        }

        /**
         * Each call builds a new object; caching happens only in the DoubleCheck wrapping a field.
         * The cast to T is unchecked, so a field declared with the wrong type for its id would
         * fail with ClassCastException at the caller, not here.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (id) {
                case 0: // android.content.SharedPreferences
                    return (T) PreferenceManager.getDefaultSharedPreferences(applicationComponent.context());

                case 1: // unnamed.ConfigSource
                    // AppConfig takes no arguments; injectRiZa and the navigator of id 360 read
                    // this one scoped instance.
                    return (T) new AppConfig();

                case 2: // androidx.hilt.work.HiltWorkerFactory
                    // Builds the worker map on the spot, so each get() of the unscoped id 2 gets
                    // its own map and factory.
                    return (T) WorkerFactoryModule_ProvideFactoryFactory.provideFactory(applicationComponent.mapOfStringAndProviderOfWorkerAssistedFactory());

                case 3: // okhttp3.OkHttpClient
                    // The headers method reference means the headers are computed whenever the
                    // client calls it, not fixed at this point.
                    return (T) NetworkModule.INSTANCE.createHttpClient(applicationComponent.context(), applicationComponent::headers);

                case 4: // retrofit2.Retrofit
                    // Depends on the scoped client, so Retrofit and every Uploader share one
                    // OkHttpClient.
                    return (T) NetworkModule.INSTANCE.createRetrofit(applicationComponent.okHttpClientProvider.get(), ApiConfig.Companion.getBaseUrl());

                case 5: // unnamed.UserRepository
                    // Each call of the Uploader supplier creates a new Uploader over the shared
                    // client.
                    return (T) new UserRepository(Dispatchers.getMain(), Dispatchers.getIO(), applicationComponent.context(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            () -> new Uploader(applicationComponent.okHttpClientProvider.get()), () -> null);

                case 6: // unnamed.WorkerRunner (RequestNewUserUseCase)
                    // Each WorkerRunner gets its own PrivacyConsent over the shared preferences.
                    return (T) new WorkerRunner(Dispatchers.getIO(), applicationComponent.userRepositoryProvider.get(),
                            new PrivacyConsent(applicationComponent.sharedPreferencesProvider.get()));

                case 7: // unnamed.PurchaseRepository
                    return (T) new PurchaseRepository(Dispatchers.getIO(), applicationComponent.retrofitProvider.get());

                case 8: // unnamed.SdkManager
                    return (T) new SdkManager(applicationComponent.context());

                case 9: // unnamed.AdsManager
                    return (T) new AdsManagerImpl();

                case 11: // com.solvavan.riza.data.db.RiZaDatabase
                    // The database's companion opens it; DoubleCheck keeps this first result for
                    // every later reader.
                    return (T) RiZaDatabase.Companion.getDatabase(applicationComponent.context());

                case 30: // unnamed.AppSettings
                    // An anonymous AppSettings whose get() returns a new PurchaseRepository on
                    // each call (id 7 is unscoped), cast to whatever type the caller asks for.
                    return (T) new AppSettings() {
                        @Override
                        public <S> S get() {
                            return (S) applicationComponent.purchaseRepositoryProvider.get();
                        }

                        /** Loads the user's membership state, which MainActivity's start-up and home's server entrances wait for. */
                        @Override
                        public void start() {
                            // start() returns at once; refreshUser runs as a coroutine in the
                            // scope ApplicationScope.get() returns, with the lambda passing its
                            // continuation on to the suspend function.
                            kotlinx.coroutines.BuildersKt.launch(ApplicationScope.get(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> applicationComponent.userRepositoryProvider.get().refreshUser(continuation));
                        }
                    };

                case 31: // unnamed.FilterRepository
                    // Calls create(CameraFilterApi.class) for its own API object; case 160 creates
                    // another.
                    return (T) new FilterRepositoryImpl(applicationComponent.retrofitProvider.get().create(CameraFilterApi.class),
                            applicationComponent.appSettingsProvider.get(), Dispatchers.getIO());

                case 32: // unnamed.StorageManager
                    return (T) new ImageSaver(applicationComponent.context());

                case 33: // unnamed.SessionSource
                    // The lambda reads the user repository's live data on each call instead of
                    // capturing it once.
                    return (T) (SessionSource) () -> applicationComponent.userRepositoryProvider.get().getUserLiveData();

                case 160: // unnamed.CameraFilterRepository
                    // Receives both a CameraFilterApi made from Retrofit and the Retrofit itself.
                    return (T) new CameraFilterRepositoryImpl(applicationComponent.context(), applicationComponent.retrofitProvider.get().create(CameraFilterApi.class),
                            applicationComponent.appSettingsProvider.get(), applicationComponent.sharedPreferencesProvider.get(), Dispatchers.getIO(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.retrofitProvider.get());

                case 50: // unnamed.CameraFilterDataSource (CameraFilterRepositoryImpl)
                    // The cast needs CameraFilterRepositoryImpl to implement
                    // CameraFilterDataSource; otherwise it throws ClassCastException on first
                    // get().
                    return (T) (CameraFilterDataSource) applicationComponent.cameraFilterRepositoryProvider.get();

                case 161: // unnamed.GalleryRepository
                    return (T) new MediaRepositoryImpl(Dispatchers.getIO(), applicationComponent.context(), applicationComponent.riZaDatabaseProvider.get());

                case 140: // unnamed.AppCoroutineDispatchers
                    // GlobalScope as the app scope: its coroutines are cancelled by no lifecycle,
                    // only ending when their work finishes or the process ends.
                    return (T) new AppCoroutineDispatchers(Dispatchers.getMain(), Dispatchers.getIO(), Dispatchers.getDefault(), GlobalScope.INSTANCE);

                case 12: // unnamed.UploadUserEventUseCase
                    return (T) new UploadUserEventUseCase(Dispatchers.getIO(), applicationComponent.userRepositoryProvider.get());

                case 60: // unnamed.AdRepository
                    return (T) new AdRepository(Dispatchers.getIO(), applicationComponent.retrofitProvider.get(),
                            applicationComponent.sharedPreferencesProvider.get());

                case 61: // unnamed.ConsentChecker
                    // The cast to Application holds only when the module's context is the
                    // Application object itself; the same holds in cases 66, 420, 480 and 481.
                    return (T) new ConsentChecker((Application) applicationComponent.context(), Dispatchers.getIO(),
                            applicationComponent.adRepositoryProvider.get());

                case 62: // unnamed.ColorRepository
                    // Most material repositories below take the IO dispatcher, the shared
                    // Retrofit, preferences, database and the id 30 AppSettings, in varying
                    // argument order.
                    return (T) new BlendPaintColorRepository(Dispatchers.getIO(), applicationComponent.retrofitProvider.get(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.riZaDatabaseProvider.get(),
                            applicationComponent.appSettingsProvider.get());

                case 63: // unnamed.PresetRepository
                    return (T) new CurvesPresetRepository(Dispatchers.getIO(), applicationComponent.retrofitProvider.get(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.riZaDatabaseProvider.get(),
                            applicationComponent.appSettingsProvider.get());

                case 40: // unnamed.Converter (MagnifierColorRepositoryImpl)
                    // The AppSettings reaches this repository only through MagnifierColorMapper.
                    return (T) new MagnifierColorRepositoryImpl(Dispatchers.getIO(), applicationComponent.context(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.riZaDatabaseProvider.get(),
                            applicationComponent.retrofitProvider.get(), new MagnifierColorMapper(applicationComponent.appSettingsProvider.get()));

                case 200: // unnamed.RequestExecutor (BackgroundFilterRepositoryImpl)
                    // Takes no AppSettings; two separate BackgroundFavoriteConverter instances are
                    // made, one inside BackgroundFilterMapper and one passed directly.
                    return (T) new BackgroundFilterRepositoryImpl(Dispatchers.getIO(), applicationComponent.context(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.riZaDatabaseProvider.get(),
                            applicationComponent.retrofitProvider.get(), new BackgroundFilterCategoryMapper(),
                            new BackgroundFilterMapper(new BackgroundFavoriteConverter()), new BackgroundFavoriteConverter());

                case 41: // unnamed.HairColorRepositoryApi (HairColorRepository)
                    return (T) new HairColorRepository(applicationComponent.context(), Dispatchers.getIO(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 42: // unnamed.RemoteDataSource (BrushLocalDataSource)
                    return (T) new BrushLocalDataSource(Dispatchers.getIO(), applicationComponent.context(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.retrofitProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 43: // unnamed.FrameRepository (BackgroundFrameRepository)
                    return (T) new BackgroundFrameRepository(Dispatchers.getIO(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.context(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.appSettingsProvider.get());

                case 44: // unnamed.BannerRepository (StickerRepository)
                    // Reads the scoped BackgroundStickerRepository (id 75), so building this one
                    // also builds that one if it does not exist yet.
                    return (T) new StickerRepository(Dispatchers.getIO(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.frameProducerProvider.get(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.appSettingsProvider.get());

                case 64: // unnamed.EventDao (CameraIPaletteRepositoryImpl)
                    return (T) new CameraIPaletteRepositoryImpl(applicationComponent.context(), Dispatchers.getIO(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 65: // unnamed.ItemDetailLayerProvider (FaceStickerRepository)
                    return (T) new FaceStickerRepository(Dispatchers.getIO(), applicationComponent.context(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 75: // unnamed.FrameProducer (BackgroundStickerRepository)
                    // Each of the five mappers and converters gets the same AppSettings singleton;
                    // the two DAOs come from the one database.
                    return (T) new BackgroundStickerRepository(Dispatchers.getIO(), applicationComponent.context(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.retrofitProvider.get(),
                            new BorderColorMapper(applicationComponent.appSettingsProvider.get()),
                            new FrameMapper(applicationComponent.appSettingsProvider.get()),
                            new BackgroundMapper(applicationComponent.appSettingsProvider.get()),
                            new BackgroundImageCategoryMapper(applicationComponent.appSettingsProvider.get()),
                            applicationComponent.riZaDatabaseProvider.get().getBackgroundStickerDao(),
                            new BorderColorConverter(applicationComponent.appSettingsProvider.get()),
                            applicationComponent.riZaDatabaseProvider.get().getBackgroundFrameDao(), new StickerFactory());

                case 76: // unnamed.SuspendDataSource (FaceRepository)
                    return (T) new FaceRepository(applicationComponent.context(), Dispatchers.getIO(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 80: // unnamed.TwelfthStageSource (VideoEditorRepository)
                    return (T) new VideoEditorRepository(applicationComponent.context(), Dispatchers.getIO(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 70: // unnamed.ItemRepository (TextRepositoryImpl); its two lazies are never read
                    // DoubleCheck.lazy wraps providers that are already scoped, so reading them
                    // would yield the same shared client and Retrofit.
                    return (T) new TextRepositoryImpl(Dispatchers.getIO(), applicationComponent.context(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.riZaDatabaseProvider.get(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.appSettingsProvider.get(),
                            DoubleCheck.lazy(applicationComponent.okHttpClientProvider), DoubleCheck.lazy(applicationComponent.retrofitProvider));

                case 66: // unnamed.EnhancementRepository (EnhancementRepositoryImpl)
                    // appVersion() is read once here, when the scoped repository is first built.
                    return (T) new EnhancementRepositoryImpl(Dispatchers.getIO(), (Application) applicationComponent.context(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.retrofitProvider.get(),
                            () -> new Uploader(applicationComponent.okHttpClientProvider.get()), applicationComponent.appVersion());

                case 180: // unnamed.SegmentationCameraStickerRepository
                    // Takes the AppCoroutineDispatchers bundle rather than a bare IO dispatcher.
                    return (T) new SegmentationCameraStickerRepository(applicationComponent.appCoroutineDispatchersProvider.get(),
                            applicationComponent.context(), applicationComponent.retrofitProvider.get(),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.riZaDatabaseProvider.get(),
                            applicationComponent.appSettingsProvider.get());

                case 181: // unnamed.AppSettings (the launch pipeline's stageProvider)
                    // get() returns the scoped sticker repository of id 180; start() does nothing.
                    return (T) new AppSettings() {
                        @Override
                        public <S> S get() {
                            return (S) applicationComponent.segmentationCameraStickerRepositoryProvider.get();
                        }

                        @Override
                        public void start() {
                        }
                    };

                case 90: // unnamed.CollageRepositoryApi (CollageRepository)
                    return (T) new CollageRepository(applicationComponent.context(), Dispatchers.getIO(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 85: // unnamed.FilterUseCase (Filter2RepositoryImpl)
                    return (T) new Filter2RepositoryImpl(applicationComponent.context(), Dispatchers.getIO(),
                            applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.appSettingsProvider.get());

                case 95: // unnamed.PaymentService (PaymentHandler: the blocking payment call runs on IO)
                    return (T) new PaymentHandler(Dispatchers.getIO());

                case 96: // unnamed.TranslateItemUseCase (signs an account in once the privacy terms are agreed to)
                    // The IO dispatcher is passed both to the use case and to its
                    // SignInRepository.
                    return (T) new TranslateItemUseCase(Dispatchers.getIO(),
                            new SignInRepository(Dispatchers.getIO(), applicationComponent.retrofitProvider.get(), applicationComponent.sharedPreferencesProvider.get()),
                            new PrivacyConsent(applicationComponent.sharedPreferencesProvider.get()));

                case 360: // unnamed.CameraConfig (ActivityIntentFactory: the activities' and fragments' navigator)
                    // Needs the app configuration of id 1; SubscriptionManager (id 620) reads this
                    // navigator.
                    return (T) new ActivityIntentFactory(applicationComponent.repositoryProvider.get());

                case 420: // unnamed.EnhancementRepo (EnhancementWorkRepository: the enhancement works on the device)
                    return (T) new EnhancementWorkRepository(Dispatchers.getIO(), (Application) applicationComponent.context(),
                            applicationComponent.riZaDatabaseProvider.get());
                case 480: // unnamed.SegmentRepository (the cut-out camera's works)
                    return (T) new SegmentationRepository(applicationComponent.appCoroutineDispatchersProvider.get(),
                            (Application) applicationComponent.context(), applicationComponent.riZaDatabaseProvider.get());
                case 481: // unnamed.Segmenter (U2NetSegmenter: the cut-out camera's subject and outline)
                    return (T) new U2NetSegmenter((Application) applicationComponent.context(), applicationComponent.appCoroutineDispatchersProvider.get());
                // The photo editor's panels (520-539)
                case 520: // unnamed.SelectedIds (the filters unlocked by a rewarded ad)
                    // A fresh SelectedIds; its single instance lives only in selectedIdsProvider's
                    // DoubleCheck.
                    return (T) new SelectedIds();
                // The editor's text, background colour / image and info panels (580-599)
                case 580: // unnamed.UnlockedCategories (background categories unlocked by a rewarded ad)
                    return (T) new UnlockedCategories();
                // profile (ids 620-639)
                case 620: // unnamed.SubscriptionManager (restarts the app from its main screen)
                    // Reached through the unscoped field subscriptionManagerProvider, so each
                    // get() is a new SubscriptionManager over the one navigator.
                    return (T) new SubscriptionManager(applicationComponent.homeViewModelFactoryProvider.get());

                // live photo (680-699)
                case 680: // unnamed.LivePhotoSource (LivePhotoRepository: the captured live photos in Room and filesDir)
                    // Given GlobalScope directly rather than the dispatcher bundle.
                    return (T) new LivePhotoRepository(applicationComponent.context(), Dispatchers.getIO(), GlobalScope.INSTANCE,
                            applicationComponent.riZaDatabaseProvider.get(), applicationComponent.sharedPreferencesProvider.get());

                // text pages (970-989)
                case 970: // unnamed.SelectedIds (the fonts unlocked by a rewarded ad)
                    // Same type as id 520 but built for unlockedFontsProvider's own DoubleCheck,
                    // so the unlocked fonts never share a set with the unlocked filters.
                    return (T) new SelectedIds();

                // Any id without a case, such as 10, fails at its first get() with the id as the
                // message.
                default: throw new AssertionError(id);
            }
        }
    }
}
