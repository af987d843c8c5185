/*
 * Hilt base class for MainActivity that exposes its component through
 * GeneratedComponentManagerHolder. The context-available callback calls inject, which fetches the
 * component built lazily by componentManager and passes the activity to
 * MainActivity_GeneratedInjector. onCreate and onDestroy set up and clear the saved-state handle
 * holders that Hilt ViewModels read.
 */
package com.solvavan.riza.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.MainActivity_GeneratedInjector;

/**
 * Base for MainActivity. It creates the activity component on first use and injects the
 * activity's members once, when a context becomes available.
 */
public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile, as componentManager reads it outside the lock; without it a thread could see a
     * half-built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_MainActivity() {
        super();
        // Registered in the constructor, so the fields are set before MainActivity.onCreate reads
        // them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The second null check under the lock keeps two first callers from each
                    // building a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Public and not final, so a subclass can override it to supply its own manager.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            // The flag flips before injecting, so repeated calls inject only once.
            injected = true;
            ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the holders it sets up are cleared again in onDestroy.
        componentManager().initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager().clearSavedStateHandleHolders();
    }
}
