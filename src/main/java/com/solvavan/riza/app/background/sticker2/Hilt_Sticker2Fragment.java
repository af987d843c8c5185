/*
 * Base fragment that connects Sticker2Fragment to Hilt. It wraps the fragment's context, builds a
 * fragment component on demand, and fills Sticker2Fragment's fields from the application component
 * on attach. ensureContext creates the context wrapper, and injectFragment reads the component
 * through generatedComponent, so attach must happen before injection. getContext, the default
 * ViewModel factory and layout inflation all route through the Hilt wrappers, so views and view
 * models created by the subclass see them.
 */
package com.solvavan.riza.app.background.sticker2;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.AppComponentEntryPoint;
import unnamed.ApplicationComponentImpl;
import unnamed.DialogHelper;

public abstract class Hilt_Sticker2Fragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentManager;
    public boolean contextInjected = false;

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;

    public Hilt_Sticker2Fragment() {
        // Passes a layout resource to Fragment's constructor, so the default onCreateView inflates
        // that layout.
        super(2131558562);
    }

    public final void ensureContext() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // This flag decides whether getContext may still return the wrapper after the
            // fragment's own context is gone.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // Guards against double injection: androidx Fragment.onAttach(Context) itself calls
        // onAttach(Activity) when the host is an activity. Both overloads therefore run on one
        // attach, and the second call does nothing.
        if (!injected) {
            injected = true;
            AppComponentEntryPoint entryPoint = (AppComponentEntryPoint) generatedComponent();
            // The cast succeeds only when this instance is a Sticker2Fragment.
            Sticker2Fragment sticker2Fragment = (Sticker2Fragment) this;
            ApplicationComponentImpl applicationComponent = entryPoint.applicationComponent;
            sticker2Fragment.preferences = (SharedPreferences) applicationComponent.sharedPreferencesProvider.get();
            sticker2Fragment.intentFactory = applicationComponent.homeViewModelFactoryProvider.get();
            sticker2Fragment.dialogHelper = new DialogHelper(applicationComponent.adsManagerProvider.get());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets readers skip the lock once the manager
        // exists. The second check inside the lock keeps two threads from creating two managers.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless the fix flag was set when the wrapper was made.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContext();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = componentManager;
        // Any existing wrapper must belong to this same activity; attaching to a different one
        // fails the check.
        Preconditions.checkArgument(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.");
        ensureContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt context wrapper, so views inflated through it can
        // reach the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
