/*
 * Holds the application, retained-activity and activity components for one fragment and fills that
 * fragment's fields from them. Each inject method reads shared objects from the application
 * component's providers and builds fresh helpers per call, such as a DialogHelper around the ads
 * manager. The nested Builder collects the fragment and then constructs this component.
 * viewWithFragmentComponentBuilder passes all four levels on to views inside the fragment, while
 * the view-model factory comes from the activity component.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.solvavan.riza.app.camera.CameraFragment;
import com.solvavan.riza.app.camera.i.CameraIFragment;
import com.solvavan.riza.app.camera.i.CameraIImageFragment;
import com.solvavan.riza.app.camera.i.CameraIResultVideoFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * The fragment component, what Hilt generates as FragmentCImpl: one per Hilt fragment, built by
 * FragmentComponentManager from its activity's component. The Hilt_* fragment bases cast it to their
 * injector and read the providers of applicationComponent.
 */
public final class AppComponentEntryPoint implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        FeedbackFragment_GeneratedInjector,
        HomeFragment_GeneratedInjector,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        CameraFragmentComponent,
        CameraIFragment_GeneratedInjector,
        CameraGalleryImageFragment_GeneratedInjector,
        LivePhotoDetailFragmentInjector,
        SegmentationCameraFragmentInjector,
        SegmentationCameraImageFragmentInjector,
        SegmentationCameraWorkDetailFragmentInjector,
        SegmentationCameraWorkListFragmentInjector,
        SegmentationCameraStickerFragmentInjector,
        UploadFragmentComponent,
        WorkListFragmentComponent,
        HomeFragmentComponent,
        WorkDetailFragmentComponent,
        // settings (s6): the settings and profile screens
        SettingsFragment_GeneratedInjector,
        ProfileFragment_GeneratedInjector,
        // Camera-I import and video result (s9-cami)
        CameraIImageFragmentInjector,
        CameraIResultVideoFragmentInjector {

    /**
     * The fragment this component serves; it is fixed at construction.
     */
    public final Fragment fragment;

    public final ApplicationComponentImpl applicationComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    /**
     * Refers to itself, so code that expects the fragment-level component, such as the view
     * builder, gets this same instance.
     */
    public final AppComponentEntryPoint fragmentComponent = this;

    /**
     * All four arguments are stored as given; the fragment is checked for null only on the Builder
     * path.
     */
    public AppComponentEntryPoint(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, Fragment fragment) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public void injectCameraFragment(CameraFragment instance) {
        // The ads manager is read from its provider and wrapped in a new DialogHelper, so each
        // fragment instance gets its own helper.
        instance.navigator = applicationComponent.homeViewModelFactoryProvider.get();
        instance.livePhotoSource = applicationComponent.livePhotoSourceProvider.get();
        instance.permissionHelper = new DialogHelper(applicationComponent.adsManagerProvider.get());
    }

    /** Camera-I's navigator and its reward-ad / pro checker. */
    @Override
    public void injectCameraIFragment(CameraIFragment instance) {
        instance.imagePicker = applicationComponent.homeViewModelFactoryProvider.get();
        // As in injectCameraFragment, checker is a new DialogHelper around the provided ads
        // manager.
        instance.checker = new DialogHelper(applicationComponent.adsManagerProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates, so a fragment uses its activity's view-model factory source.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Passes all four levels, so a view inside the fragment can reach every scope above it.
        return new ViewWithFragmentComponentImpl.Builder(applicationComponent, activityRetainedComponent, activityComponent, fragmentComponent);
    }

    // Camera-I import and video result (s9-cami)
    /** The import's navigator (picker, pro page) and its reward-ad helper. */
    @Override
    public void injectCameraIImageFragment(CameraIImageFragment instance) {
        instance.imagePicker = applicationComponent.homeViewModelFactoryProvider.get();
        // filterConfig gets a new DialogHelper rather than a shared one.
        instance.filterConfig = new DialogHelper(applicationComponent.adsManagerProvider.get());
    }

    /** The video result's navigator (the video editor), share panel and app configuration. */
    @Override
    public void injectCameraIResultVideoFragment(CameraIResultVideoFragment instance) {
        instance.saveIntentFactory = applicationComponent.homeViewModelFactoryProvider.get();
        // shareHelper is a new StickerItem on each call; settingsProvider comes from
        // repositoryProvider.
        instance.shareHelper = new StickerItem();
        instance.settingsProvider = applicationComponent.repositoryProvider.get();
    }

    public static final class Builder implements FragmentComponentBuilder {
        private final ApplicationComponentImpl applicationComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponent;

        private Fragment fragment;

        public Builder(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public Builder fragment(Fragment fragment) {
            // Rejects a null fragment at once, not at build time.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Throws when fragment() was never called before build.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new AppComponentEntryPoint(applicationComponent, activityRetainedComponent, activityComponent, fragment);
        }
    }
}
