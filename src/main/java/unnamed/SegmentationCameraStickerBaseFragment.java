/*
 * Hilt base that the sticker fragment extends: it creates the fragment's component lazily, wraps
 * the host context, and sets the fragment's injected fields once on the first attach. getContext,
 * both onAttach overloads and onGetLayoutInflater all go through initContextWrapper, so the
 * wrapper exists before injection or inflation. injectFragment then reads the application
 * component from the generated component and fills four fields of the fragment.
 */
package unnamed;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.camera.segmentation.SegmentationCameraStickerFragment;

/**
 * Hilt base of SegmentationCameraStickerFragment (Hilt_SegmentationCameraStickerFragment under the
 * name the fragment extends): wraps the context and injects the router, the ad helper, the share
 * panel and the config on the first attach.
 */
public abstract class SegmentationCameraStickerBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContext = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager,
        // and the lock lets only one manager be created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // The wrapper is built once; later attaches keep it, which onAttach(Activity) checks
        // against the new activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // While detached, this returns null unless the fix flag read when the wrapper was made is
        // set; then the wrapper from the earlier attach is returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when the fragment is attached again to a different activity than the one its
        // wrapper came from.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    public final void injectFragment() {
        // Both onAttach overloads can run for one attach; the flag keeps the fields from being set
        // twice.
        if (!this.injected) {
            this.injected = true;
            SegmentationCameraStickerFragmentInjector injector = (SegmentationCameraStickerFragmentInjector) generatedComponent();
            // The generated component is cast to both the injector and AppComponentEntryPoint.
            ApplicationComponentImpl app = ((AppComponentEntryPoint) injector).applicationComponent;
            SegmentationCameraStickerFragment fragment = (SegmentationCameraStickerFragment) this;
            // The router and theme provider come from application providers; the sticker store and
            // work provider are new per fragment.
            fragment.appRouter = app.homeViewModelFactoryProvider.get();
            fragment.stickerStore = new DialogHelper(app.adsManagerProvider.get());
            fragment.workProvider = new StickerItem();
            fragment.themeProvider = app.repositoryProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped around this fragment's component, not the plain
        // activity context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
