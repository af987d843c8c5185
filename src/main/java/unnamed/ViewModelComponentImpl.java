package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.solvavan.riza.presentation.settings.FeedbackViewModel;
import com.solvavan.riza.presentation.camera.CameraViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.util.Map;

/**
 * The view-model component, what Hilt generates as ViewModelCImpl: one per view model that
 * HiltViewModelFactory creates, with that view model's SavedStateHandle. getHiltViewModelMap holds a
 * provider for each view model named in ActivityComponentImpl.getViewModelKeys.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    public final SavedStateHandle savedStateHandle;

    public final ApplicationComponentImpl applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ViewModelComponentImpl viewModelComponent = this;

    public Provider<EditingImagesViewModel> editingImagesViewModelProvider;

    public ViewModelComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.savedStateHandle = savedStateHandle;
        initialize(savedStateHandle, viewModelLifecycle);
    }

    private void initialize(final SavedStateHandle savedStateHandle, final ViewModelLifecycle viewModelLifecycle) {
        this.editingImagesViewModelProvider = new SwitchingProvider<EditingImagesViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 0);
    }

    /** The launch pipeline: each stage's repository as the application component provides it, in LaunchDelayProvider's order. */
    public LaunchDelayProvider launchDelayProvider() {
        ApplicationComponentImpl app = applicationComponent;
        return new LaunchDelayProvider(Dispatchers.getIO(), app.frameProducerProvider.get(), app.magnifierColorRepositoryProvider.get(),
                app.backgroundFilterRepositoryProvider.get(), app.frameRepositoryProvider.get(), app.textRepositoryProvider.get(),
                app.brushLocalDataSourceProvider.get(), app.bannerRepositoryProvider.get(), app.cameraFilterDataSourceProvider.get(),
                app.hairColorRepositoryProvider.get(), app.faceRepositoryProvider.get(), app.adRepositoryProvider.get(),
                app.videoEditorRepositoryProvider.get(), app.filter2RepositoryProvider.get(), app.colorRepositoryProvider.get(),
                app.collageRepositoryProvider.get(), app.presetRepositoryProvider.get(), app.eventDaoProvider.get(),
                app.itemDetailLayerProvider.get(), app.enhancementRepositoryProvider.get(), app.stickerStageSettingsProvider.get());
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builder()
                .put("unnamed.EditingImagesViewModel", (javax.inject.Provider) editingImagesViewModelProvider)
                .put("com.solvavan.riza.presentation.settings.FeedbackViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 1))
                .put("unnamed.Pro2ViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 20))
                .put("unnamed.PickImageViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 10))
                .put("com.solvavan.riza.presentation.camera.CameraViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 60))
                .put("unnamed.VideoEditorViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 50))
                .put("unnamed.CropVideoViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 51))
                .put("unnamed.PaymentViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 21))
                .put("com.solvavan.riza.presentation.background.BackgroundViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 30))
                .put("unnamed.LaunchViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 2))
                .put("unnamed.PromotionViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 3))
                .put("unnamed.ImageProcessViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 22))
                .put("unnamed.AccountViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 40))
                .put("unnamed.SegmentationViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 70))
                .put("unnamed.AsyncStateViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 71))
                .put("com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 85))
                .put("com.solvavan.riza.presentation.background.CollageViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 41))
                .put("unnamed.EnhancementHomeEvents", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 110))
                .put("unnamed.EnhancementUploadViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 111))
                .put("unnamed.WorkListViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 112))
                .put("unnamed.EnhancementWorkDetailViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 113))
                // settings (s6)
                .put("com.solvavan.riza.presentation.settings.SettingsViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 100))
                // Camera-I (ids 130-139)
                .put("unnamed.CameraIViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 130))
                // The cut-out camera (ids 140-149).
                .put("unnamed.SegmentationCameraWorkListViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 140))
                // The photo editor's panels (160-179)
                .put("unnamed.EditorViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 160))
                // The sticker, frame and draw panels (190-199)
                .put("unnamed.BrushListViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 190))
                // tools2: curves, masked filter, makeup pen (210-219)
                .put("unnamed.CurvesViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 210))
                .put("unnamed.BlendPaintViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 211))
                // profile (ids 220-229)
                .put("unnamed.ProfileViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 220))
                // The cut-out camera itself (s7, ids 230-239)
                .put("unnamed.SegmentationCameraViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 230))
                .put("unnamed.UriViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 231))
                // live photo (250-259)
                .put("unnamed.CoverPickerViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 250))
                // The photo editor's face panels (180-189)
                .put("unnamed.FaceStickerViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 180))
                // The cut-out camera's sticker sheet (260-269)
                .put("unnamed.SegmentationStickerViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 260))
                // The sticker and frame panels (270-279)
                .put("unnamed.HistoryViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 270))
                .put("unnamed.BannerViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 271))
                .put("unnamed.MediaListViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 272))
                // portrait beauty (280-289)
                .put("unnamed.FaceBeautyViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 280))
                // The photo editor's adjustments panel (290-299)
                .put("unnamed.Filter2ViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 290))
                // portrait beauty panel (340-349)
                .put("com.solvavan.riza.presentation.background.FaceViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 340))
                // The photo editor's text and info panels (300-309)
                .put("com.solvavan.riza.presentation.background.BackgroundMagnifierViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 300))
                // Camera-I import (s9-cami, ids 360-369)
                .put("unnamed.CameraIImageViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 360))
                // The photo editor's text panel (330-339)
                .put("com.solvavan.riza.presentation.background.BackgroundTextColorViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 330))
                .put("com.solvavan.riza.presentation.background.BackgroundTextContentViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 331))
                // text pages (390-399)
                .put("unnamed.PollingViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 390))
                // text style page (440-449)
                .put("com.solvavan.riza.presentation.background.BackgroundTextStyleViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 440))
                .put("unnamed.ItemListViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 441))
                // watermark page (450-459)
                .put("com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 450))
                // sticker and frame search (370-379)
                .put("com.solvavan.riza.presentation.background.FrameSearchViewModel", new SwitchingProvider<ViewModel>(applicationComponent, activityRetainedComponent, viewModelComponent, 370))
                .buildOrThrow());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return ImmutableMap.<Class<?>, Object>of();
    }

    public static final class Builder implements ViewModelComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        public Builder(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public Builder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public Builder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(applicationComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ViewModelComponentImpl viewModelComponent;

        private final int id;

        public SwitchingProvider(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, ViewModelComponentImpl viewModelComponent, int id) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.viewModelComponent = viewModelComponent;
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (id) {
                case 0: // unnamed.EditingImagesViewModel
                    return (T) new EditingImagesViewModel(Dispatchers.getIO(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            new UserProState(applicationComponent.userRepositoryProvider.get()),
                            new FileUtilsMediaRepository(applicationComponent.retrofitProvider.get().create(ApiService.class), Dispatchers.getIO()),
                            applicationComponent.galleryRepositoryProvider.get());
                case 1: // com.solvavan.riza.presentation.settings.FeedbackViewModel
                    return (T) new FeedbackViewModel(new FeedbackRepository(Dispatchers.getIO(), applicationComponent.retrofitProvider.get(),
                            applicationComponent.sharedPreferencesProvider.get(), () -> new Uploader(applicationComponent.okHttpClientProvider.get())));
                // Enhancement (ids 110-119): home, upload, works list and work detail.
                case 110: { // unnamed.EnhancementHomeEvents (EnhancementHomeFragment's view model)
                    PaymentRepository payments = new PaymentRepositoryImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            applicationComponent.retrofitProvider.get(), new DataMapper(), new ResultConverter(), new AppSettings() {
                                @Override
                                public <S> S get() {
                                    return null;
                                }

                                @Override
                                public void start() {
                                }
                            });
                    return (T) new EnhancementHomeEvents(viewModelComponent.savedStateHandle, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            applicationComponent.sharedPreferencesProvider.get(), new UserProState(applicationComponent.userRepositoryProvider.get()),
                            applicationComponent.workerRunnerProvider.get(), applicationComponent.enhancementRepositoryProvider.get(),
                            applicationComponent.enhancementRepoProvider.get(), () -> new OrderRepository(payments), payments,
                            applicationComponent.paymentServiceProvider);
                }
                case 111: // unnamed.EnhancementUploadViewModel
                    return (T) new EnhancementUploadViewModel(applicationComponent.enhancementRepositoryProvider.get(),
                            applicationComponent.enhancementRepoProvider.get(), applicationComponent.enhancementRepositoryProvider.get());
                case 112: // unnamed.WorkListViewModel (the enhancement works list)
                    return (T) new WorkListViewModel(applicationComponent.sharedPreferencesProvider.get(), applicationComponent.enhancementRepositoryProvider.get(),
                            applicationComponent.enhancementRepoProvider.get(),
                            new SyncManager(applicationComponent.enhancementRepositoryProvider.get(), applicationComponent.enhancementRepoProvider.get()));
                case 113: // unnamed.EnhancementWorkDetailViewModel (the enhancement work detail)
                    return (T) new EnhancementWorkDetailViewModel(Dispatchers.getIO(), applicationComponent.enhancementRepoProvider.get());

                case 21: { // unnamed.PaymentViewModel, its repository without a product cache
                    PaymentRepository payments = new PaymentRepositoryImpl(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            applicationComponent.retrofitProvider.get(), new DataMapper(), new ResultConverter(), new AppSettings() {
                                @Override
                                public <S> S get() {
                                    return null;
                                }

                                @Override
                                public void start() {
                                }
                            });
                    return (T) new PaymentViewModel(viewModelComponent.savedStateHandle, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            applicationComponent.sessionSourceProvider.get(), new ActionCollector(Dispatchers.getIO(), payments), new PaymentMethodsRepository(payments),
                            applicationComponent.sharedPreferencesProvider.get(), new OrderRepository(payments), applicationComponent.workerRunnerProvider.get());
                }
                case 20: // unnamed.Pro2ViewModel
                    return (T) new Pro2ViewModel(applicationComponent.retrofitProvider.get(), applicationComponent.sessionSourceProvider.get());

                case 10: // unnamed.PickImageViewModel
                    return (T) new PickImageViewModel(Dispatchers.getIO(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            new UserProState(applicationComponent.userRepositoryProvider.get()), applicationComponent.galleryRepositoryProvider.get());

                // Camera-I (ids 130-139)
                case 130: // unnamed.CameraIViewModel: the palettes, the user and Camera-I's promotion pop-ups
                    return (T) new CameraIViewModel(applicationComponent.userRepositoryProvider.get(), applicationComponent.eventDaoProvider.get(),
                            new CachedRepository(Dispatchers.getIO(), new CameraIPromotionRepository(applicationComponent.retrofitProvider.get(),
                                    applicationComponent.sharedPreferencesProvider.get())));

                case 60: // com.solvavan.riza.presentation.camera.CameraViewModel (the main camera; Camera-I's destination's apple_mode argument makes the Applemode one)
                    return (T) new CameraViewModel(Boolean.TRUE.equals(viewModelComponent.savedStateHandle.get("apple_mode")), GlobalScope.INSTANCE, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.sessionSourceProvider.get(),
                            applicationComponent.cameraFilterRepositoryProvider.get(), applicationComponent.galleryRepositoryProvider.get(),
                            applicationComponent.storageManagerProvider.get(), applicationComponent.galleryRepositoryProvider.get(),
                            applicationComponent.filterRepositoryProvider.get(), applicationComponent.livePhotoSourceProvider.get());

                case 50: // unnamed.VideoEditorViewModel
                    return (T) new VideoEditorViewModel(applicationComponent.appCoroutineDispatchersProvider.get(),
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule));

                case 51: // unnamed.CropVideoViewModel (VideoEditorCropActivity's)
                    return (T) new CropVideoViewModel(applicationComponent.appCoroutineDispatchersProvider.get(), applicationComponent.context());

                case 30: { // com.solvavan.riza.presentation.background.BackgroundViewModel (the photo editor's)
                    android.app.Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule);
                    BackgroundEditorContent content = new BackgroundEditorContent(applicationComponent.frameProducerProvider.get(), Dispatchers.getIO(),
                            new java.io.File(application.getCacheDir(), com.solvavan.riza.app.background.BackgroundActivity.EDITED_DIR));
                    // The share helper works on the activity that shares, so the view model holds none.
                    return (T) new com.solvavan.riza.presentation.background.BackgroundViewModel(viewModelComponent.savedStateHandle, application,
                            applicationComponent.sharedPreferencesProvider.get(), Dispatchers.getIO(), GlobalScope.INSTANCE,
                            content, content, content.getStickerPages(), content, applicationComponent.frameProducerProvider.get(), applicationComponent.filter2RepositoryProvider.get(),
                            applicationComponent.segmentationCameraStickerRepositoryProvider.get(), content, content, content,
                            new ImageExporter(Dispatchers.getIO(), new GalleryImageRepository(application, new ImageSaver(application))),
                            new UserProState(applicationComponent.userRepositoryProvider.get()), content,
                            dagger.internal.DoubleCheck.lazy(applicationComponent.storageManagerProvider), content, null,
                            dagger.internal.DoubleCheck.lazy(applicationComponent.segmentationCameraStickerRepositoryProvider),
                            content, content, content, content, dagger.internal.DoubleCheck.lazy(applicationComponent.itemDetailLayerProvider),
                            applicationComponent.bannerRepositoryProvider.get());
                }
                case 2: // unnamed.LaunchViewModel
                    return (T) new LaunchViewModel(applicationComponent.sharedPreferencesProvider.get(), applicationComponent.adRepositoryProvider.get(),
                            applicationComponent.consentCheckerProvider.get(), viewModelComponent.launchDelayProvider());

                case 3: // unnamed.PromotionViewModel
                    return (T) new PromotionViewModel(viewModelComponent.savedStateHandle, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            new LaunchPageSource(applicationComponent.adRepositoryProvider.get()), new UserProState(applicationComponent.userRepositoryProvider.get()),
                            applicationComponent.appSettingsProvider.get(), applicationComponent.workerRunnerProvider.get(), viewModelComponent.launchDelayProvider());

                case 22: { // unnamed.ImageProcessViewModel (AuthActivity's sign-in)
                    UserRepository users = applicationComponent.userRepositoryProvider.get();
                    return (T) new ImageProcessViewModel(applicationComponent.sessionSourceProvider.get(), applicationComponent.signInUseCaseProvider.get(),
                            new ChannelProcessor(users), new SinkProcessor(users), new BillingRepository(users), viewModelComponent.launchDelayProvider());
                }

                case 40: // unnamed.AccountViewModel (the collage screen's account)
                    return (T) new AccountViewModel(applicationComponent.userRepositoryProvider.get());

                case 70: // unnamed.SegmentationViewModel (the cutout editor; its outline brushes)
                    return (T) new SegmentationViewModel(viewModelComponent.savedStateHandle, applicationComponent.brushLocalDataSourceProvider.get(),
                            new EffectCacheFetcher(Dispatchers.getIO(), applicationComponent.brushLocalDataSourceProvider.get()));

                case 71: // unnamed.AsyncStateViewModel (the user's pro state, reloaded after a purchase)
                    return (T) new AsyncStateViewModel(new UserProState(applicationComponent.userRepositoryProvider.get()),
                            new Repository(applicationComponent.userRepositoryProvider.get()), applicationComponent.workerRunnerProvider.get());
                case 85: // com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel (the video editor's panels)
                    return (T) new com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel(applicationComponent.videoEditorRepositoryProvider.get());

                case 41: { // com.solvavan.riza.presentation.background.CollageViewModel (the collage screen's)
                    android.app.Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule);
                    return (T) new com.solvavan.riza.presentation.background.CollageViewModel(Dispatchers.getIO(), application,
                            applicationComponent.collageRepositoryProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            new ImageExporter(Dispatchers.getIO(), new GalleryImageRepository(application, new ImageSaver(application))),
                            new InitialSource(applicationComponent.frameProducerProvider.get()),
                            new TruncatedListFlow(Dispatchers.getIO(), applicationComponent.frameProducerProvider.get()));
                }

                // settings (s6) ---------------------------------------------------------------------
                case 100: // com.solvavan.riza.presentation.settings.SettingsViewModel (the user; the server's menu rows)
                    return (T) new com.solvavan.riza.presentation.settings.SettingsViewModel(applicationComponent.userRepositoryProvider.get(),
                            new SettingsStore(applicationComponent.retrofitProvider.get().create(ApiService.class), Dispatchers.getIO()));
                // settings (s6) end -----------------------------------------------------------------
                // The cut-out camera (ids 140-149).
                case 140: // unnamed.SegmentationCameraWorkListViewModel (the cut-out camera's works list and detail)
                    return (T) new SegmentationCameraWorkListViewModel(applicationComponent.sharedPreferencesProvider.get(), applicationComponent.segmentRepositoryProvider.get(),
                            dagger.internal.DoubleCheck.lazy(applicationComponent.frameProducerProvider),
                            dagger.internal.DoubleCheck.lazy(dagger.internal.InstanceFactory.create(new TruncatedListFlow(Dispatchers.getIO(), applicationComponent.frameProducerProvider.get()))));
                // The photo editor's panels (160-179)
                case 160: // unnamed.EditorViewModel (the filter panel's categories and filters)
                    return (T) new EditorViewModel(applicationComponent.backgroundFilterRepositoryProvider.get());
                // tools2: curves, masked filter, makeup pen (210-219)
                case 210: // unnamed.CurvesViewModel (the curves tool's presets and their previews)
                    return (T) new CurvesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            applicationComponent.presetRepositoryProvider.get());
                case 211: // unnamed.BlendPaintViewModel (the makeup pen's paints and colours)
                    return (T) new BlendPaintViewModel(applicationComponent.colorRepositoryProvider.get());
                // tools2 end

                // The sticker, frame and draw panels (190-199)
                case 190: // unnamed.BrushListViewModel (the draw panel's brushes, colour and size)
                    return (T) new BrushListViewModel(applicationComponent.brushLocalDataSourceProvider.get(),
                            new EffectCacheFetcher(Dispatchers.getIO(), applicationComponent.brushLocalDataSourceProvider.get()));
                // profile (ids 220-229)
                case 220: // unnamed.ProfileViewModel (the profile screen: the user, avatar, nickname, deletion)
                    return (T) new ProfileViewModel(Dispatchers.getIO(), applicationComponent.userRepositoryProvider.get());

                // The cut-out camera itself (s7, ids 230-239)
                case 230: // unnamed.SegmentationCameraViewModel (the camera: shape, border, shots cut out into works)
                    return (T) new SegmentationCameraViewModel(applicationComponent.appCoroutineDispatchersProvider.get(), applicationComponent.sharedPreferencesProvider.get(),
                            new UserProState(applicationComponent.userRepositoryProvider.get()), new CutoutProcessor(applicationComponent.segmenterProvider.get()), new BitmapStore(), applicationComponent.segmentRepositoryProvider.get());
                case 231: // unnamed.UriViewModel (the photo cut-out's photo)
                    return (T) new UriViewModel(viewModelComponent.savedStateHandle);

                // live photo (250-259)
                case 250: // unnamed.CoverPickerViewModel: the live photo detail (the rows, the current one, its cover)
                    return (T) new CoverPickerViewModel(new UserProState(applicationComponent.userRepositoryProvider.get()),
                            applicationComponent.sharedPreferencesProvider.get(), applicationComponent.livePhotoSourceProvider.get());
                // The photo editor's face panels (180-189)
                case 180: // unnamed.FaceStickerViewModel (the face sticker panel's categories and stickers)
                    return (T) new FaceStickerViewModel(applicationComponent.itemDetailLayerProvider.get());
                // The cut-out camera's sticker sheet (260-269)
                case 260: // unnamed.SegmentationStickerViewModel (the sheet: backgrounds, stickers, ratio, save)
                    return (T) new SegmentationStickerViewModel(applicationComponent.segmentationCameraStickerRepositoryProvider.get(),
                            applicationComponent.userRepositoryProvider.get());
                // The sticker and frame panels (270-279)
                case 270: // unnamed.HistoryViewModel (the sticker panel's categories, their stickers, the user's own and used stickers)
                    return (T) new HistoryViewModel(applicationComponent.appCoroutineDispatchersProvider.get(), applicationComponent.bannerRepositoryProvider.get(),
                            new RemoteSource(applicationComponent.frameProducerProvider.get()), new InitialSource(applicationComponent.frameProducerProvider.get()),
                            new TruncatedListFlow(Dispatchers.getIO(), applicationComponent.frameProducerProvider.get()));
                case 271: // unnamed.BannerViewModel (the sticker panel's search bar hints)
                    return (T) new BannerViewModel(applicationComponent.bannerRepositoryProvider.get());
                case 272: // unnamed.MediaListViewModel (the frame panel's categories, their frames, the favourites)
                    return (T) new MediaListViewModel(applicationComponent.frameRepositoryProvider.get());
                // portrait beauty (280-289)
                case 280: // unnamed.FaceBeautyViewModel (the one-tap beauty bundles of the face panel)
                    return (T) new FaceBeautyViewModel(applicationComponent.faceRepositoryProvider.get());
                // The photo editor's adjustments panel (290-299)
                case 290: // unnamed.Filter2ViewModel (the adjustments panel's categories, items and strength)
                    return (T) new Filter2ViewModel(applicationComponent.filter2RepositoryProvider.get(), new UserProState(applicationComponent.userRepositoryProvider.get()));
                // portrait beauty panel (340-349)
                case 340: // FaceViewModel (the face panel's reshape, makeup, skin colour, hair dye and plump lists)
                    return (T) new com.solvavan.riza.presentation.background.FaceViewModel(applicationComponent.faceRepositoryProvider.get(),
                            applicationComponent.riZaDatabaseProvider.get().getStickerHistoryDao(), applicationComponent.hairColorRepositoryProvider.get());
                // The photo editor's text and info panels (300-309)
                // The photo editor's text panel (330-339)
                case 330: // BackgroundTextColorViewModel (the text colours of each group, the selected group's)
                    return (T) new com.solvavan.riza.presentation.background.BackgroundTextColorViewModel(new BackgroundDependenciesImpl(
                            (com.solvavan.riza.data.db.BackgroundDaoImpl) applicationComponent.riZaDatabaseProvider.get().getBackgroundFilterDao(), Dispatchers.getIO(),
                            applicationComponent.textRepositoryProvider.get(), applicationComponent.appSettingsProvider.get()));
                case 331: // BackgroundTextContentViewModel (the server's preset sentences, by category)
                    return (T) new com.solvavan.riza.presentation.background.BackgroundTextContentViewModel(new BackgroundDependenciesImpl(
                            (com.solvavan.riza.data.db.BackgroundDaoImpl) applicationComponent.riZaDatabaseProvider.get().getBackgroundFilterDao(), Dispatchers.getIO(),
                            applicationComponent.textRepositoryProvider.get(), applicationComponent.appSettingsProvider.get()));
                // text pages (390-399)
                case 390: // unnamed.PollingViewModel (the font page's fonts, and the font picked there, loaded)
                    return (T) new PollingViewModel(applicationComponent.textRepositoryProvider.get(), applicationComponent.textRepositoryProvider.get());
                // text style page (440-449)
                case 440: // BackgroundTextStyleViewModel (the style page's categories and styles)
                    return (T) new com.solvavan.riza.presentation.background.BackgroundTextStyleViewModel(applicationComponent.textRepositoryProvider.get());
                case 441: // unnamed.ItemListViewModel (SelectionFragment's categories and styles)
                    return (T) new ItemListViewModel(applicationComponent.textRepositoryProvider.get());
                // watermark page (450-459)
                case 450: // BackgroundTextWatermarkViewModel (the server's watermarks, and the watermark picked there, loaded)
                    return (T) new com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel(applicationComponent.textRepositoryProvider.get());
                case 300: // BackgroundMagnifierViewModel (the magnifier panel's colours)
                    return (T) new com.solvavan.riza.presentation.background.BackgroundMagnifierViewModel(
                            applicationComponent.magnifierColorRepositoryProvider.get(), applicationComponent.userRepositoryProvider.get());
                // sticker and frame search (370-379)
                case 370: // FrameSearchViewModel (the frame search's categories, keywords and results)
                    return (T) new com.solvavan.riza.presentation.background.FrameSearchViewModel(applicationComponent.frameRepositoryProvider.get());

                // Camera-I import (s9-cami, ids 360-369)
                case 360: // unnamed.CameraIImageViewModel: the picked picture or video, its filters and its save
                    return (T) new CameraIImageViewModel(Dispatchers.getMain(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponent.applicationContextModule),
                            new UserProState(applicationComponent.userRepositoryProvider.get()), applicationComponent.livePhotoSourceProvider.get());

                default: throw new AssertionError(id);
            }
        }
    }
}
