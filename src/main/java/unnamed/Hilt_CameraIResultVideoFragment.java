/*
 * The Hilt base of CameraIResultVideoFragment. On attach it wraps the host context once and
 * injects the fragment once through its component. getComponentManager creates the component
 * manager lazily under a lock by calling createComponentManager, which a subclass can override.
 * The context, the inflater and the default ViewModel factory are all routed through Hilt.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.camera.i.CameraIResultVideoFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CameraIResultVideoFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * This is null until the first getContext or attach call, and stays fixed after that.
     */
    public ContextWrapper componentContext;

    /**
     * It is volatile so that getComponentManager's unlocked read sees only a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public boolean disableGetContextFix = false;

    /**
     * This is the one lock for manager creation; being final, every thread synchronizes on the
     * same object.
     */
    public final Object componentLock = new Object();

    public boolean injected = false;

    private void createContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag comes from the unwrapped base context and is read at the same moment the
            // wrapper is made.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * This can be overridden; getComponentManager calls it only while no manager exists.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector runs, so a second attach overload or a nested
            // call skips injection.
            this.injected = true;
            ((CameraIResultVideoFragmentInjector) this.generatedComponent()).injectCameraIResultVideoFragment(
                    ((CameraIResultVideoFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // With no base context, null is returned unless the fix is disabled, in which case the
        // wrapper is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.createContextWrapper();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the base factory so the fragment's view models can be
        // built with injection.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // This creates the manager on first use, so generatedComponent can be reached before
        // attach.
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment kept across activities would carry a wrapper and injected objects tied to the
        // old activity, so a second attach with a different activity fails here.
        Preconditions2.checkState(this.componentContext == null
                        || FragmentComponentManager.findActivity(this.componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.createContextWrapper();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a wrapper that refers to this fragment, so views inflated
        // through it can reach the fragment's component.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        // The check outside the lock avoids synchronizing once the manager exists; the repeat
        // check inside stops two threads from both creating one.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public void onAttach(Context context) {
        // The wrapper is made before injection, because the component resolves against this
        // fragment after attach.
        super.onAttach(context);
        this.createContextWrapper();
        this.inject();
    }
}
