/*
 * Base fragment that supplies a Hilt component: it wraps its host context, lazily creates one
 * ActivityComponentManager, and on attach injects itself as a FragmentInjectable through the
 * generated HiltFragmentComponent. Each onAttach overload runs inject() then injectFragment(), and
 * guard checks turn repeat calls into no-ops. getContext and onGetLayoutInflater hand out the
 * wrapped context instead of the raw host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base fragment that wraps its context and injects itself on attach.
 */
public abstract class HiltFragmentCompat extends Fragment implements GeneratedComponentManager {
    public ContextWrapper baseContext;
    /**
     * True when the host context was a fragment context; lets getContext keep returning the
     * wrapper once the host context is null.
     */
    public boolean contextInjected;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;

    public boolean injected;

    public HiltFragmentCompat(int contentLayoutId) {
        super(contentLayoutId);
        this.contextInjected = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    private void inject() {
        // The wrapper is created once per instance; later calls leave it as is.
        if (this.baseContext == null) {
            this.baseContext = ActivityComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = ContextHelper.isFragmentContext(super.getContext());
        }
    }

    /**
     * Creates the component manager for this fragment.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects this fragment once.
     */
    public void injectFragment() {
        if (!this.injected) {
            // Flag goes up before the inject call, so re-entry during injection cannot inject a
            // second time.
            this.injected = true;
            ((HiltFragmentComponent) generatedComponent()).inject((FragmentInjectable) FragmentInjector.castFragment(this));
        }
    }

    /**
     * Returns the context this fragment is currently associated with.
     */
    @Override
    public Context getContext() {
        // Returns null when there is no host context and none was recorded as a fragment context,
        // so there is nothing to wrap.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        inject();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A later attach must come from the same activity the wrapper already holds, because the
        // wrapper is never replaced.
        Preconditions2.checkState(this.baseContext == null || ActivityComponentManager.getActivity(this.baseContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses the context from createInflater for every view this fragment inflates.
        return layoutInflater.cloneInContext(ActivityComponentManager.createInflater(layoutInflater, this));
    }

    /**
     * Returns the component manager, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read avoids the lock after creation, and the second
        // check inside prevents two managers from being created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        inject();
        injectFragment();
    }
}
