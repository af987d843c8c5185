/*
 * Base fragment for SegmentationCameraFragment that wires Hilt injection. On attach it wraps the
 * host context, and a single injection then passes a value from the application component's
 * homeViewModelFactoryProvider to the subclass through a binder call. The component manager is
 * built lazily under a lock. getContext, the inflater and the default ViewModel factory go through
 * Hilt's wrappers.
 */
package com.solvavan.riza.app.camera.segmentation;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.AppComponentEntryPoint;
import unnamed.SegmentationFragmentBinder;
import unnamed.SegmentationCameraFragmentInjector;

public abstract class Hilt_SegmentationCameraFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked creation in generatedComponent gives every thread a complete
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContext = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Sets the flag that getContext consults while the fragment is detached.
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // When detached it returns null unless that flag is set, in which case it returns the
        // wrapper built earlier.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper already exists, it must belong to the same activity; reattaching to another
        // activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    public final void injectFragment() {
        if (!this.injected) {
            // Marked first, so later attaches skip injection.
            this.injected = true;
            SegmentationCameraFragmentInjector injector = (SegmentationCameraFragmentInjector) generatedComponent();
            // The value goes through the binder instead of a direct field assignment, and the cast
            // fails unless this instance is a SegmentationCameraFragment.
            SegmentationFragmentBinder.setCameraConfig((SegmentationCameraFragment) this, ((AppComponentEntryPoint) injector).applicationComponent.homeViewModelFactoryProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
