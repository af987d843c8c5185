/*
 * Wraps the host context in a Hilt context wrapper on attach, then sets three FrameFragment fields
 * once through FrameFragmentFieldInjector from the application component: shared preferences, the
 * repository as frame loader, and a DialogHelper built around the ads manager. Both onAttach
 * overloads run ensureContext before injectFragment, so the wrapper exists before any field is
 * set. getContext and the layout inflater both hand out the wrapper rather than the plain host
 * context. The component manager is created lazily under a lock on first use.
 */
package com.solvavan.riza.app.background.frame;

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

import com.solvavan.riza.app.base.di.BaseFragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.AppComponentEntryPoint;
import unnamed.ApplicationComponentImpl;
import unnamed.DialogHelper;
import unnamed.FrameFragmentFieldInjector;

/**
 * Base for FrameFragment that supplies a Hilt context and component and injects its fields on
 * attach.
 */
public abstract class Hilt_FrameFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentManager;
    /**
     * Set from FragmentGetContextFix in ensureContext; when true, getContext keeps returning the
     * wrapper after the host context is gone instead of null.
     */
    public boolean contextInjected = false;

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Guards injectFragment, because both onAttach overloads can run for the same attachment and
     * each calls it.
     */
    public boolean injected = false;

    public Hilt_FrameFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureContext() {
        // The wrapper is built only once, so a later attachment reuses it; onAttach(Activity)
        // checks it still points at the same activity.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            AppComponentEntryPoint entryPoint = (AppComponentEntryPoint) generatedComponent();
            // This cast means only FrameFragment may extend this class.
            FrameFragment frameFragment = (FrameFragment) this;
            ApplicationComponentImpl applicationComponent = entryPoint.applicationComponent;
            FrameFragmentFieldInjector.setPreferences(frameFragment, (SharedPreferences) applicationComponent.sharedPreferencesProvider.get());
            FrameFragmentFieldInjector.setFrameLoader(frameFragment, applicationComponent.repositoryProvider.get());
            FrameFragmentFieldInjector.setCallback(frameFragment, new DialogHelper(applicationComponent.adsManagerProvider.get()));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager,
        // and the lock keeps two threads from each creating one.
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
        // Before attach, or after detach with the fix enabled, there is no host context, and null
        // is returned rather than a wrapper around null.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContext();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is passed in as the fallback for view models the Hilt
        // factory does not provide.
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
        // The wrapper keeps the first activity's context, so attaching the same instance to
        // another activity fails this check instead of injecting with a stale context.
        Preconditions.checkArgument(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.");
        ensureContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by the cloned inflater get the Hilt wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
