/*
 * Hilt base class for the enhancement home fragment. It wraps the fragment's context in a
 * ContextWrapper tied to the component, builds the fragment component on demand, and fills two
 * fields of EnhancementHomeFragment from providers on the application component. Each onAttach
 * overload wraps the context first and then calls inject, so both fields are set by the end of
 * attach; inject does its work only once per instance. getContext, the layout inflater and the
 * default ViewModel factory all go through Hilt, so views and ViewModels see the same component.
 */
package com.solvavan.riza.app.enhancement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import unnamed.AppComponentEntryPoint;
import unnamed.ApplicationComponentImpl;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.HomeFragmentComponent;
import unnamed.CameraConfig;
import unnamed.ConfigSource;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_EnhancementHomeFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created by ensureContextWrapper and then kept; getContext returns it in place of the base
     * context.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the base context has become
     * null.
     */
    public boolean hasBaseContext;
    public final Object componentManagerLock;
    /**
     * Volatile so that the double-checked creation in generatedComponent gives other threads a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Both onAttach overloads call inject, and this flag keeps the injection to a single run.
     */
    public boolean injected;

    public Hilt_EnhancementHomeFragment() {

        hasBaseContext = false;
        componentManagerLock = new Object();
        injected = false;
    }

    /**
     * Only the first call builds the wrapper; later calls keep it, which is why onAttach(Activity)
     * checks that the Activity has not changed.
     */
    public final void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    final public void inject() {
        if (injected) return;
        injected = true;
        HomeFragmentComponent component = (HomeFragmentComponent) generatedComponent();
        EnhancementHomeFragment ephf = (EnhancementHomeFragment) this;
        // The component is cast to the entry point to reach the application component, and each
        // field is then taken from its provider. A component of another type fails here with
        // ClassCastException.
        AppComponentEntryPoint cep =(AppComponentEntryPoint) component;
        ApplicationComponentImpl hh = cep.applicationComponent;
        ephf.stickerOptions =(CameraConfig) hh.homeViewModelFactoryProvider.get();
        ephf.configSource =(ConfigSource) hh.repositoryProvider.get (     );
    }


    @Override
    public final Object generatedComponent() {
        // The unlocked check skips synchronization once the manager exists, and the locked recheck
        // stops two threads from each building one.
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
        // Returns null once detached, unless the flag allows the wrapper to outlive the base
        // context.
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
        // Rejects a second attach to a different Activity, because the cached wrapper would still
        // point at the first one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapped context, so views inflated here can reach the
        // fragment component too.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }
}
