/*
 * Generated Hilt base for CollageActivity. The constructor registers a listener that injects the
 * activity once, when its context becomes available. componentManager() lazily creates one
 * ActivityComponentManager, which onCreate and onDestroy use to set up and clear saved-state
 * handle holders.
 */
package com.solvavan.riza.app.background.collage;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import unnamed.CollageActivity_GeneratedInjector;

public abstract class Hilt_CollageActivity extends BaseActivity implements GeneratedComponentManager<Object>{
    /**
     * Volatile so the unlocked null check in componentManager() sees a manager fully published by
     * another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting so that any later onContextAvailable callback finds it true and skips
     * injection.
     */
    public boolean injected = false;

    public Hilt_CollageActivity() {
        super();
        // Registered in the constructor because the listener must already exist when the androidx
        // activity reports its context during onCreate.
        setUpOnContextAvailableListener();
    }

    private void setUpOnContextAvailableListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    /**
     * Only prepares the saved-state handle holders; injection itself runs through the context
     * listener.
     */
    private void injectIfNeeded() {
        componentManager().initSavedStateHandleHolders();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked: the lock is taken only while the manager is null, and the inner check
        // stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The activity component is cast to the generated injector interface for this
            // activity.
            CollageActivity_GeneratedInjector injector = ((CollageActivity_GeneratedInjector) generatedComponent());
            injector.injectCollageActivity((CollageActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    // Final so that subclasses and users of this class rely on the componentManager()
    // implementation, which creates the manager under a lock.
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, pairing with the setup done after super.onCreate.
        componentManager().clearSavedStateHandleHolders();
    }
}
