/*
 * Hilt base for the camera fragment. It wraps the fragment's context in a Hilt context wrapper,
 * creates a FragmentComponentManager lazily, and injects the fragment once on its first attach.
 * Both onAttach overloads call initContext and then injectOnce. getContext and the layout inflater
 * expose the wrapped context, and the view-model factory is routed through Hilt's default
 * factories.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.camera.CameraFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Base class for components using Hilt. */
public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Created on the first attach and reused after that.
     */
    public ContextWrapper baseContext;

    /**
     * Taken from FragmentGetContextFix. When true, getContext keeps returning the wrapper even
     * after the fragment is detached.
     */
    public boolean contextAttached = false;

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public boolean injected = false;

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void initContext() {
        // Only the first call creates a wrapper; later calls keep it. This is why onAttach checks
        // that a new activity matches it.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check to make sure this fragment is not being used with a different activity.
        boolean z = baseContext == null
                || FragmentComponentManager.findActivity(baseContext) == activity;
        Preconditions2.checkState(
                z,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }

    public void injectOnce() {
        // The flag is set before injecting, so a later attach, or a re-entrant call during
        // injection, does not inject again.
        if (!injected) {
            injected = true;
            ((CameraFragmentComponent) generatedComponent()).injectCameraFragment((CameraFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a Hilt context wrapper, so views inflated for this fragment see
        // that wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach when contextAttached is false, this returns null the way
        // a plain Fragment does.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        initContext();
        return baseContext;
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field together with the lock make sure that
        // concurrent first calls create only one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
