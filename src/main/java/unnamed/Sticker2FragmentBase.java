/*
 * Base for Sticker2Fragment that wires dependency injection into the fragment lifecycle. Attaching
 * builds a component-aware ContextWrapper once and injects once, through a
 * FragmentComponentManager that is created lazily under a lock. The wrapper replaces the raw
 * context in getContext and the layout inflater, and view models get their factory through
 * ViewModelFactories. Re-attaching to a different activity fails the state check.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.background.sticker2.Sticker2Fragment;

public abstract class Sticker2FragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;

    /**
     * volatile so that a manager published inside the synchronized block is seen fully built by
     * threads that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Taken from ContextHelper at first setup; when true, getContext returns the stored wrapper
     * even without a base context.
     */
    public boolean disableGetContextFix = false;

    public final Object componentManagerLock = new Object();

    /**
     * Set by the first inject, so that the second onAttach overload does not inject again.
     */
    public boolean injected = false;

    /**
     * n goes to Fragment's constructor, which takes a layout resource id for the default
     * onCreateView to inflate.
     */
    public Sticker2FragmentBase(final int n) {
        super(n);
    }

    private void initContext() {
        // Runs only once, so the wrapper and flag keep their first values.
        if ((this.componentContext == null)) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ContextHelper.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((Sticker2FragmentComponent) this.generatedComponent()).injectSticker2Fragment((Sticker2Fragment) FragmentInjector.unsafeCast(this));
        }
    }


    @Override
    public Context getContext() {
        // Gives null when there is no base context, unless the fix is disabled, instead of
        // creating a wrapper around null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper componentContext = this.componentContext;
        boolean sameContext = true;
        // Finding a different activity behind the stored wrapper means this instance was retained
        // past its first activity; checkState then fails.
        if ((componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity)) {
            sameContext = false;
        }
        Preconditions2.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the component-aware wrapper, so inflated views use it rather
        // than the plain context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    /**
     * The outer null check avoids locking after creation, and the inner one ensures only the first
     * thread through the lock creates the manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initContext();
        this.inject();
    }
}
