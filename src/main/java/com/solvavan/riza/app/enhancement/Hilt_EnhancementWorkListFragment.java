package com.solvavan.riza.app.enhancement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.ActivityComponentManager;
import unnamed.ContextUtils;
import unnamed.GeneratedComponentOwner;
import unnamed.HiltContextWrapper;
import unnamed.HiltViewModelFactories;
import unnamed.Preconditions2;
import unnamed.WorkListFragmentComponent;

/**
 * Base for EnhancementWorkListFragment. It wraps the context for Hilt and sets up the component on
 * first attach.
 */
public abstract class Hilt_EnhancementWorkListFragment extends Fragment implements GeneratedComponentOwner {
    public HiltContextWrapper componentContext;
    public boolean hasBaseContext;
    public final Object componentManagerLock;
    public volatile ActivityComponentManager componentManager;
    public boolean injected;

    public Hilt_EnhancementWorkListFragment() {

        hasBaseContext = false;
        componentManagerLock = new Object();
        injected = false;
    }

    /**
     * Builds the wrapper once. hasBaseContext controls what getContext returns after detach.
     */
    public final void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = new HiltContextWrapper(super.getContext(), this);
            hasBaseContext = ContextUtils.isGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking, with volatile so other threads see the fully built manager.
        if (componentManager == null) {
            Object lock = componentManagerLock;
            synchronized(lock) {
                if (componentManager == null) componentManager = new ActivityComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached this returns null, unless the fix is disabled; then the first wrapper
        // keeps being returned.
        if (super.getContext() == null && !hasBaseContext) return null;
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this,  super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is tied to the first activity, and re-attaching to another one fails.
        Preconditions2.checkState(componentContext == null || ActivityComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads run this block, and the flag limits it to once.
        if (injected) return;
        injected = true;
        WorkListFragmentComponent component = (WorkListFragmentComponent) generatedComponent();
        EnhancementWorkListFragment fragment = (EnhancementWorkListFragment) this;

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment receive the Hilt context.
        return baseLayoutInflater.cloneInContext(new HiltContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (injected) return;
        injected = true;
        WorkListFragmentComponent component = (WorkListFragmentComponent) generatedComponent();
        EnhancementWorkListFragment fragment = (EnhancementWorkListFragment) this;

    }
}
