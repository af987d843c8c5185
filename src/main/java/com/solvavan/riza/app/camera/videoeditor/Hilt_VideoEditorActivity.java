/*
 * Base for VideoEditorActivity that injects its fields with Hilt and serves Hilt view models.
 * Registration in the constructor makes inject run when the activity's context becomes available.
 * inject takes the generated component from the lazily created ActivityComponentManager and hands
 * this activity, cast to VideoEditorActivity, to the generated injector. The same manager sets up
 * saved-state handle holders after the base onCreate and clears them after the base onDestroy.
 */
package com.solvavan.riza.app.camera.videoeditor;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import unnamed.VideoEditorActivity_GeneratedInjector;

public abstract class Hilt_VideoEditorActivity extends BaseActivity implements GeneratedComponentManager<Object>  {
    /**
     * Created at most once by getComponentManager; volatile publishes it fully built to other
     * threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Flips before injecting, so only the first call reaches the injector.
     */
    public boolean injected = false;

    public Hilt_VideoEditorActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VideoEditorActivity.this.inject();
            }
        });
    }
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                // The second check under the lock stops two racing threads from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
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
            ((VideoEditorActivity_GeneratedInjector) this.generatedComponent()).injectVideoEditorActivity((VideoEditorActivity) UnsafeCasts.unsafeCast(this));
        }

    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so injected view models come from the component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initComponent();
    }
    private void initComponent() {
        getComponentManager().initSavedStateHandleHolders();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getComponentManager().clearSavedStateHandleHolders();
    }
}
