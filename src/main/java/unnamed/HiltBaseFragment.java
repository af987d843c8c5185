/*
 * Base fragment for Hilt injection. On attach it wraps the raw context in a component-aware
 * ContextWrapper and injects the fragment once through the generated component. The component
 * manager is created lazily with double-checked locking. The layout inflater and the ViewModel
 * factory both go through the component helpers, so views and view models built here use the
 * wrapped context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.camera.segmentation.SegmentationCameraWorkListFragment;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Built on the first attach by injectIfNeeded and reused after that; getContext returns this
     * wrapper instead of the raw context.
     */
    public ContextWrapper contextWrapper;

    /**
     * Declared volatile so that the unlocked null check in getComponentManager sees a fully built
     * manager created on another thread.
     */
    public volatile FragmentComponentHolder componentManager;

    /**
     * True when the raw context was a Hilt context. getContext uses it to keep returning the
     * wrapper even after the raw context becomes null.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Ensures injection runs at most once, even though both onAttach overloads call inject.
     */
    public boolean injectedFlag = false;

    public void inject() {
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            ((FragmentComponent) generatedComponent()).injectFragment((SegmentationCameraWorkListFragment) FragmentInjector.cast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment that is re-attached to a different activity fails this check,
        // because the wrapper from the first attach still refers to the old activity.
        Preconditions2.checkState(contextWrapper == null || FragmentComponentHolder.getActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the context built by FragmentComponentHolder instead
        // of the host's plain context.
        return inflater.cloneInContext(FragmentComponentHolder.createLayoutContext(inflater, this));
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach when the raw context was not a Hilt context, this returns
        // null instead of creating a wrapper.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    private void injectIfNeeded() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentHolder.createContextWrapper(super.getContext(), this);
            this.injected = ContextHelper.isHiltContext(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the unlocked read avoids synchronizing on every call, and the second
     * check under componentLock stops two threads from each creating a manager.
     */
    public final FragmentComponentHolder getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory, called at most once and always while componentLock is held.
     */
    public FragmentComponentHolder createComponentManager() {
        return new FragmentComponentHolder(this);
    }
}
