/*
 * Base class that wires the launch activity into Hilt. The constructor registers a
 * context-available listener that performs member injection once. The activity component manager
 * is created lazily under a lock and is shared by the injection, generatedComponent and the
 * saved-state holder calls made in onCreate and onDestroy. It also wraps the default ViewModel
 * factory with Hilt's activity factory.
 */
package com.solvavan.riza.app.launch;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import unnamed.LaunchActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_LaunchActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the unsynchronized null check in componentManager sees a fully published
     * manager.
     */
    public volatile ActivityComponentManager component;

    public final Object lock = new Object();

    public boolean injected = false;

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectLaunchActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void injectOnCreate() {
        componentManager().initSavedStateHandleHolders();
    }

    public final ActivityComponentManager componentManager() {
        if (component == null) {
            // Double-checked locking: the second null check inside the lock stops two threads from
            // each creating a manager.
            synchronized (lock) {
                if (component == null) {
                    component = createComponentManager();
                }
            }
        }
        return component;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectLaunchActivity() {
        // The flag keeps the inject call to a single run even if the listener fires again.
        if (!injected) {
            injected = true;
            ((LaunchActivityComponent) generatedComponent()).inject(((LaunchActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for ViewModels that Hilt does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public Hilt_LaunchActivity() {
        super();
        // The listener must be registered in the constructor so that it is in place before the
        // activity's context becomes available.
        registerInjector();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectOnCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the saved-state holders set up in onCreate; the manager is created here if it was
        // never created before.
        componentManager().clearSavedStateHandleHolders();
    }
}
