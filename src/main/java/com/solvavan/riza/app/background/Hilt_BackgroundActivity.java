/*
 * Hilt base for the background screen. It lazily builds one ActivityComponentManager and injects
 * the activity's members through BackgroundActivityComponent the first time a context is
 * available. It sets up saved-state handle holders after onCreate and clears them in onDestroy.
 * The same manager is handed to fragments through componentManager() and backs the default
 * ViewModel factory.
 */
package com.solvavan.riza.app.background;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import unnamed.BackgroundActivityComponent;

/**
 * A {@code Activity} that has injected members using Hilt.
 */
public abstract class Hilt_BackgroundActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Written once under componentLock, and volatile so the unlocked null check in
     * getComponentManager sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before injecting, so a repeated context callback does not inject a second time.
     */
    public boolean injected = false;

    public Hilt_BackgroundActivity() {
        super();
        // Registered in the constructor so the listener is in place before the activity receives
        // its context.
        addContextListener();
    }

    public final void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BackgroundActivity.this.injectOnContextAvailable();
            }
        });
    }

    private void injectActivity() {
        getComponentManager().initSavedStateHandleHolders();
    }

    /**
     * Double-checked locking: the inner null check stops two threads that both saw null from
     * creating two managers.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Hilt fragments find the activity's component through this (the sticker and frame panels).
    @Override
    public final ActivityComponentManager componentManager() {
        return getComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects the members once, when the context first becomes available.
    public void injectOnContextAvailable() {
        if (!injected) {
            injected = true;
            ((BackgroundActivityComponent) generatedComponent())
                    .inject((BackgroundActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so Hilt view models are built from the activity component,
        // while all others still go to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the holders are set up once the base activity has built
        // its state; onDestroy clears them again.
        injectActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponentManager().clearSavedStateHandleHolders();
    }
}
