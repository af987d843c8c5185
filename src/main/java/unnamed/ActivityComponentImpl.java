package unnamed;

import android.app.Activity;

import com.solvavan.riza.ui.FeedbackActivity;

import com.google.common.collect.ImmutableMap;
import com.solvavan.riza.app.launch.LaunchActivity;
import com.solvavan.riza.app.pro.Pro2Activity;
import com.solvavan.riza.app.pro.Pro3Activity;
import com.solvavan.riza.app.third.auth.AuthActivity;
import com.solvavan.riza.app.third.pay.MoneyActivity;
import com.solvavan.riza.app.pick.PickImageActivity;
import com.solvavan.riza.ui.MainActivity;
import com.solvavan.riza.app.camera.videoeditor.VideoEditorCropActivity;
import com.solvavan.riza.app.camera.videoeditor.VideoEditorResultActivity;
import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity;
import com.solvavan.riza.app.background.BackgroundActivity;
import com.solvavan.riza.app.background.collage.CollageActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Map;

import com.solvavan.riza.app.background.segmentation.SegmentationActivity;
import com.solvavan.riza.app.base.ui.WebViewActivity;

/**
 * The activity component, what Hilt generates as ActivityCImpl: one per Hilt activity, built by
 * ActivityComponentManager from the activity-retained component. It injects the activities' fields,
 * names the view models Hilt creates (getViewModelKeys) and builds the fragment and view components.
 */
public final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        FeedbackActivity_GeneratedInjector,
        LaunchActivityComponent,
        MainActivity_GeneratedInjector,
        MoneyActivity_GeneratedInjector,
        Pro2Injector,
        Pro3Injector,
        AuthActivity_GeneratedInjector,
        PickImageInjector,
        VideoEditorCropActivity_GeneratedInjector,
        VideoEditorResultActivity_GeneratedInjector,
        VideoEditorActivity_GeneratedInjector,
        BackgroundActivityComponent,
        SegmentationActivity_GeneratedInjector,
        CollageActivity_GeneratedInjector,
        // settings (s6): the in-app web page
        WebViewActivity_GeneratedInjector,
        // The photo editor's tools
        InpaintActivityInjector,
        ImageMeshActivity_GeneratedInjector,
        // tools2: curves, masked filter, makeup pen
        CurvesActivity_GeneratedInjector,
        BlendPaintActivityComponent {

    public final Activity activity;

    public final ApplicationComponentImpl applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent = this;

    public ActivityComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
    }

    /**
     * LaunchActivity's fields. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void inject(LaunchActivity instance) {
        instance.adsManager = applicationComponent.adsManagerProvider.get();
        instance.channelProvider = applicationComponent.repositoryProvider.get();
        instance.preferences = applicationComponent.sharedPreferencesProvider.get();
        instance.navigator = applicationComponent.homeViewModelFactoryProvider.get();
    }

    /**
     * MainActivity's fields. Its start-up helper is the app's one AppSettings binding; its navigator
     * is the app's ActivityIntentFactory.
     */
    @Override
    public void injectMainActivity(MainActivity instance) {
        instance.startupHelper = applicationComponent.appSettingsProvider.get();
        instance.reviewHelper = applicationComponent.adsManagerProvider;
        instance.preferences = applicationComponent.sharedPreferencesProvider.get();
        instance.intentFactory = applicationComponent.homeViewModelFactoryProvider.get();
    }

    /**
     * PickImageActivity's fields. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void injectPickImageActivity(PickImageActivity instance) {
        instance.permissionHelper = new DialogHelper(applicationComponent.adsManagerProvider.get());
        instance.navigator = applicationComponent.homeViewModelFactoryProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentImpl.Builder(applicationComponent, activityRetainedComponent));
    }

    /**
     * The view models that ViewModelComponentImpl builds; any other class goes to the default
     * factory.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builder()
                .put("unnamed.EditingImagesViewModel", true)
                .put("com.solvavan.riza.presentation.settings.FeedbackViewModel", true)
                .put("unnamed.Pro2ViewModel", true)
                .put("unnamed.PickImageViewModel", true)
                .put("com.solvavan.riza.presentation.camera.CameraViewModel", true)
                .put("unnamed.VideoEditorViewModel", true)
                .put("unnamed.CropVideoViewModel", true)
                .put("unnamed.PaymentViewModel", true)
                .put("com.solvavan.riza.presentation.background.BackgroundViewModel", true)
                .put("unnamed.LaunchViewModel", true)
                .put("unnamed.PromotionViewModel", true)
                .put("unnamed.ImageProcessViewModel", true)
                .put("unnamed.AccountViewModel", true)
                .put("unnamed.SegmentationViewModel", true)
                .put("unnamed.AsyncStateViewModel", true)
                .put("com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel", true)
                .put("com.solvavan.riza.presentation.background.CollageViewModel", true)
                .put("unnamed.EnhancementHomeEvents", true)
                .put("unnamed.EnhancementUploadViewModel", true)
                .put("unnamed.WorkListViewModel", true)
                .put("unnamed.EnhancementWorkDetailViewModel", true)
                // settings (s6)
                .put("com.solvavan.riza.presentation.settings.SettingsViewModel", true)
                // Camera-I
                .put("unnamed.CameraIViewModel", true)
                .put("unnamed.CoverPickerViewModel", true) // live photo
                // The cut-out camera.
                .put("unnamed.SegmentationCameraWorkListViewModel", true)
                // The cut-out camera itself (s7).
                .put("unnamed.SegmentationCameraViewModel", true)
                .put("unnamed.UriViewModel", true)
                // The photo editor's panels
                .put("unnamed.EditorViewModel", true)
                // The sticker, frame and draw panels
                .put("unnamed.BrushListViewModel", true)
                // tools2: curves, masked filter, makeup pen
                .put("unnamed.CurvesViewModel", true)
                .put("unnamed.BlendPaintViewModel", true)
                // profile
                .put("unnamed.ProfileViewModel", true)
                // The photo editor's face panels (180-189)
                .put("unnamed.FaceStickerViewModel", true)
                // The cut-out camera's sticker sheet (260-269)
                .put("unnamed.SegmentationStickerViewModel", true)
                // The sticker and frame panels (270-279)
                .put("unnamed.HistoryViewModel", true)
                .put("unnamed.BannerViewModel", true)
                .put("unnamed.MediaListViewModel", true)
                // portrait beauty
                .put("unnamed.FaceBeautyViewModel", true)
                // The photo editor's adjustments panel (290-299)
                .put("unnamed.Filter2ViewModel", true)
                // portrait beauty panel
                .put("com.solvavan.riza.presentation.background.FaceViewModel", true)
                // The photo editor's text and info panels
                .put("com.solvavan.riza.presentation.background.BackgroundMagnifierViewModel", true)
                // Camera-I import (s9-cami)
                .put("unnamed.CameraIImageViewModel", true)
                // The photo editor's text panel
                .put("com.solvavan.riza.presentation.background.BackgroundTextColorViewModel", true)
                .put("com.solvavan.riza.presentation.background.BackgroundTextContentViewModel", true)
                // text pages (390-399)
                .put("unnamed.PollingViewModel", true)
                // text style page (440-449)
                .put("com.solvavan.riza.presentation.background.BackgroundTextStyleViewModel", true)
                .put("unnamed.ItemListViewModel", true)
                // watermark page (view model 450)
                .put("com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel", true)
                // sticker and frame search (370-379)
                .put("com.solvavan.riza.presentation.background.FrameSearchViewModel", true)
                .buildOrThrow());
    }

    /**
     * SegmentationActivity's fields. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void injectSegmentationActivity(SegmentationActivity instance) {
        instance.dialogHelper = new DialogHelper(applicationComponent.adsManagerProvider.get());
        instance.navigator = applicationComponent.homeViewModelFactoryProvider.get();
    }

    /**
     * FeedbackActivity has no field to inject.
     */
    @Override
    public void injectFeedbackActivity(FeedbackActivity instance) {
    }

    /**
     * Pro2Activity's fields. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void injectPro2Activity(Pro2Activity instance) {
        instance.prefs = applicationComponent.sharedPreferencesProvider.get();
        instance.linkProvider = applicationComponent.repositoryProvider.get();
        instance.navigator = applicationComponent.homeViewModelFactoryProvider.get();
    }

    /**
     * MoneyActivity's pendingRequest is an optional override that this build leaves absent: its
     * get() answers null, so the payment choices show.
     */
    @Override
    public void injectMoneyActivity(MoneyActivity instance) {
        instance.pendingRequest = new AppSettings() {
            @Override
            public <T> T get() {
                return null;
            }

            @Override
            public void start() {
            }
        };
    }

    /**
     * Pro3Activity's fields. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void injectPro3Activity(Pro3Activity instance) {
        instance.productProvider = applicationComponent.repositoryProvider.get();
        instance.paymentManager = applicationComponent.paymentServiceProvider.get();
        instance.intentBuilder = applicationComponent.homeViewModelFactoryProvider.get();
    }

    /**
     * AuthActivity's pendingRequest is the same absent override as MoneyActivity's: its get()
     * answers null, so the sign-in choices show.
     */
    @Override
    public void injectAuthActivity(AuthActivity instance) {
        instance.pendingRequest = new AppSettings() {
            @Override
            public <T> T get() {
                return null;
            }

            @Override
            public void start() {
            }
        };
    }

    /**
     * VideoEditorCropActivity has no field to inject.
     */
    @Override
    public void injectVideoEditorCropActivity(VideoEditorCropActivity instance) {
    }

    /**
     * VideoEditorResultActivity's fields: the user's pro state, the share panel and its options, and
     * the ad helper. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void injectVideoEditorResultActivity(VideoEditorResultActivity instance) {
        instance.proRepository = new UserProState(applicationComponent.userRepositoryProvider.get());
        instance.stickerItem = new StickerItem();
        instance.stickerOptions = new StickerOptions(applicationComponent.repositoryProvider.get());
        instance.dialogHelper = new DialogHelper(applicationComponent.adsManagerProvider.get());
        instance.imagePickerOptions = applicationComponent.homeViewModelFactoryProvider.get();
    }

    /**
     * VideoEditorActivity's fields. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void injectVideoEditorActivity(VideoEditorActivity instance) {
        instance.sharedPreferences = applicationComponent.sharedPreferencesProvider.get();
        instance.intentFactory = applicationComponent.homeViewModelFactoryProvider.get();
        instance.adManager = applicationComponent.adsManagerProvider.get();
    }

    /**
     * BackgroundActivity's fields, which it hands on to its panels. Its navigator is the app's
     * ActivityIntentFactory.
     */
    @Override
    public void inject(BackgroundActivity instance) {
        instance.preferences = applicationComponent.sharedPreferencesProvider.get();
        instance.dialogHelper = new DialogHelper(applicationComponent.adsManagerProvider.get());
        instance.unlockedFilters = applicationComponent.selectedIdsProvider.get();
        instance.intentFactory = applicationComponent.homeViewModelFactoryProvider.get();
        instance.unlockedCategories = applicationComponent.unlockedCategoriesProvider.get();
        // save: the result page's banner
        instance.homeContent = new FileUtilsMediaRepository(applicationComponent.retrofitProvider.get().create(ApiService.class), kotlinx.coroutines.Dispatchers.getIO());
        // text panel
        instance.textRepository = applicationComponent.textRepositoryProvider.get();
        // text pages
        instance.unlockedFonts = applicationComponent.unlockedFontsProvider.get();
    }

    /**
     * CollageActivity's fields. Its navigator is the app's ActivityIntentFactory.
     */
    @Override
    public void injectCollageActivity(CollageActivity instance) {
        instance.adManager = new DialogHelper(applicationComponent.adsManagerProvider.get());
        instance.preferences = applicationComponent.sharedPreferencesProvider.get();
        instance.picker = applicationComponent.homeViewModelFactoryProvider.get();
    }

    // The photo editor's tools.

    /**
     * InpaintActivity's fields: the app's preferences, which keep whether the usage hint shows.
     */
    @Override
    public void injectInpaintActivity(com.solvavan.riza.app.background.inpaint.InpaintActivity instance) {
        instance.sharedPrefs = applicationComponent.sharedPreferencesProvider.get();
    }

    /**
     * ImageMeshActivity's fields: the app's preferences, which keep whether the tooltip shows.
     */
    @Override
    public void injectImageMeshActivity(com.solvavan.riza.app.background.imagemesh.ImageMeshActivity instance) {
        instance.prefs = applicationComponent.sharedPreferencesProvider.get();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentImpl.Builder(applicationComponent, activityRetainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new AppComponentEntryPoint.Builder(applicationComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentImpl.Builder(applicationComponent, activityRetainedComponent, activityComponent);
    }

    // settings (s6) -----------------------------------------------------------------------------
    /**
     * WebViewActivity's navigator, which routes the page's riza:// links: the app's ActivityIntentFactory.
     */
    @Override
    public void injectWebViewActivity(WebViewActivity instance) {
        instance.router = applicationComponent.homeViewModelFactoryProvider.get();
    }
    // settings (s6) end -------------------------------------------------------------------------

    // tools2: curves, masked filter, makeup pen -----------------------------------------------------
    /**
     * CurvesActivity's fields: the rewarded-ad dialog that unlocks a preset, and the navigator (the
     * app's ActivityIntentFactory) that opens the pro page and sign-in.
     */
    @Override
    public void injectCurvesActivity(com.solvavan.riza.app.background.curves.CurvesActivity instance) {
        instance.proGate = new DialogHelper(applicationComponent.adsManagerProvider.get());
        instance.picker = applicationComponent.homeViewModelFactoryProvider.get();
    }

    /** BlendPaintActivity's fields: the rewarded-ad dialog and the navigator to the pro page. */
    @Override
    public void inject(com.solvavan.riza.app.background.blendpaint.BlendPaintActivity instance) {
        instance.gate = new DialogHelper(applicationComponent.adsManagerProvider.get());
        instance.picker = applicationComponent.homeViewModelFactoryProvider.get();
    }
    // tools2 end -------------------------------------------------------------------------------------

    public static final class Builder implements ActivityComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private Activity activity;

        public Builder(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public Builder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
        }
    }
}
