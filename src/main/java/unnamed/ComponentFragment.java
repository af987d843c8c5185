/*
 * Base fragment that wraps its host context for a component manager and injects itself once into a
 * TextFragment when attached. onAttach builds the ContextWrapper lazily and then calls inject,
 * which casts generatedComponent() to a TextFragmentInjector. The component manager is created on
 * first use under double-checked locking. getContext hands out the wrapper, onGetLayoutInflater
 * clones the inflater over a wrapper, and the view-model factory is routed through
 * ViewModelFactories.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.background.text.TextFragment;

public abstract class ComponentFragment extends Fragment implements ComponentProvider {

    // ContextWrapper for the component manager to use
    public ContextWrapper contextWrapper;

    // Whether getContext() keeps returning the wrapper when the fragment has no context
    public boolean disableGetContext = false;

    // Lazily created component manager
    public volatile FragmentComponentManager cachedComponentManager;
    /**
     * Guards creation of cachedComponentManager. Because that field is volatile, the unlocked
     * first read in componentManager() sees a fully built manager.
     */
    public final Object componentLock = new Object();
    /**
     * Set before injection runs, so a second onAttach does not inject again.
     */
    public boolean injected = false;

    public ComponentFragment(int i) {
        super(i);
    }

    private void initContextWrapper() {
        // Only the first call builds the wrapper. disableGetContext is read from the same context
        // at that moment and is not refreshed afterwards.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = ContextHelper.isDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A null wrapper means this is the first attach, so the check passes. Otherwise the
        // wrapper from the earlier attach must resolve to this same activity.
        boolean z = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions2.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public Context getContext() {
        // A detached fragment yields null unless disableGetContext is set, in which case the
        // existing wrapper is returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return ViewModelFactories.createFactory(this, defaultViewModelProviderFactory);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned over a wrapper built from the inflater itself, so the views it
        // inflates get the wrapper as their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking means only one thread ever creates the manager. Later calls skip
        // the lock entirely.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            TextFragmentInjector textFragmentInjector = (TextFragmentInjector) this.generatedComponent();
            // The checked fragment must be a TextFragment, or the cast throws ClassCastException.
            TextFragment textFragment = (TextFragment) FragmentInjector.checkFragment(this);
            textFragmentInjector.injectFragment(textFragment);
        }
    }
}
