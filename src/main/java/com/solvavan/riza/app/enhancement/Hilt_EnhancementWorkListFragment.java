/*
 * Hilt base class for the enhancement work list fragment. It wraps the fragment's context in a
 * ContextWrapper tied to the component and creates the fragment component lazily behind a lock. On
 * the first attach, through either onAttach overload, it wraps the context, sets the injected flag
 * and obtains the component from generatedComponent. getContext, the layout inflater and the
 * default ViewModel factory pass through Hilt, so the fragment's views and ViewModels resolve the
 * same component.
 */
package com.solvavan.riza.app.enhancement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import unnamed.WorkListFragmentComponent;

public abstract class Hilt_EnhancementWorkListFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContextWrapper; getContext returns it instead of the raw base context.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper after the base context has become null.
     */
    public boolean hasBaseContext;
    public final Object componentManagerLock;
    /**
     * Volatile so that another thread reading it after the double-checked block sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Checked by both onAttach overloads, so the attach-time work happens a single time.
     */
    public boolean injected;

    public Hilt_EnhancementWorkListFragment() {

        hasBaseContext = false;
        componentManagerLock = new Object();
        injected = false;
    }

    /**
     * The wrapper is created only once, so onAttach(Activity) must confirm that a reattach uses
     * the same Activity.
     */
    public final void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // recheck prevents duplicates.
        if (componentManager == null) {
            Object lock = componentManagerLock;
            synchronized(lock) {
                if (componentManager == null) componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null once detached, unless the flag allows the cached wrapper to be returned.
        if (super.getContext() == null && !hasBaseContext) return null;
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,  super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if the fragment is reattached to a different Activity than
        // the cached wrapper holds.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (injected) return;
        injected = true;
        WorkListFragmentComponent component = (WorkListFragmentComponent) generatedComponent();
        EnhancementWorkListFragment fragment = (EnhancementWorkListFragment) this;

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a wrapped context, so they can resolve the fragment component.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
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
