/*
 * Base fragment for LivePhotoDetailFragment that wires Hilt injection. On attach it wraps the host
 * context and then fills four fields of the subclass once, using values from the application
 * component. The component manager is created lazily under a lock and reused afterwards.
 * getContext, the layout inflater and the default ViewModel factory all go through Hilt's
 * wrappers, so child views and view models see the injected context.
 */
package com.solvavan.riza.app.camera.livephoto;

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
import unnamed.LivePhotoDetailFragmentInjector;
import unnamed.StickerItem;
import unnamed.StickerOptions;

public abstract class Hilt_LivePhotoDetailFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked creation in generatedComponent hands a fully built manager to
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean disableGetContext = false;
    public final Object componentLock = new Object();
    /**
     * Guards injectFragment so the fields are set only on the first attach.
     */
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
            // Records, when the wrapper is created, whether getContext's null-when-detached
            // behaviour is switched off.
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment reports null unless the flag disables that, in which case the
        // earlier wrapper is returned. The flag can only be true after a wrapper exists, so a
        // wrapper is always available then.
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
        // A retained fragment that reattaches to a different activity would still hold a wrapper
        // of the old one, so this check fails with the message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    public final void injectFragment() {
        if (!this.injected) {
            // The flag is set before injecting, so a repeated attach through either onAttach
            // overload skips injection.
            this.injected = true;
            LivePhotoDetailFragmentInjector injector = (LivePhotoDetailFragmentInjector) generatedComponent();
            LivePhotoDetailFragment fragment = (LivePhotoDetailFragment) this;
            ApplicationComponentImpl applicationComponent = ((AppComponentEntryPoint) injector).applicationComponent;
            // Each injection builds new helper objects; only the values they wrap come from the
            // application component's providers.
            fragment.sharedPreferences = (SharedPreferences) applicationComponent.sharedPreferencesProvider.get();
            fragment.storageHelper = new DialogHelper(applicationComponent.adsManagerProvider.get());
            fragment.adHelper = new StickerOptions(applicationComponent.repositoryProvider.get());
            fragment.shareHelper = new StickerItem();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a Hilt context wrapper lets views inflated by this fragment
        // reach its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
