/*
 * Base for VideoEditorResultActivity that performs Hilt field injection and supplies Hilt view
 * models. The context-available listener set in the constructor triggers inject. inject gets the
 * generated component from a lazily built ActivityComponentManager and passes this activity, cast
 * to VideoEditorResultActivity, to the generated injector. onCreate initialises the manager's
 * saved-state handle holders after the base call, and onDestroy clears them after the base
 * teardown.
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

import unnamed.VideoEditorResultActivity_GeneratedInjector;

public abstract class Hilt_VideoEditorResultActivity extends BaseActivity implements GeneratedComponentManager<Object>  {
    /**
     * Read without the lock on the fast path, so it is volatile; it is assigned only inside
     * getComponentManager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject: it is set first, so repeated context-available events inject only once.
     */
    public boolean injected = false;

    public Hilt_VideoEditorResultActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VideoEditorResultActivity.this.inject();
            }
        });
    }
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                // Rechecked inside the lock so that racing callers share one manager instead of
                // each building their own.
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }
        return componentManager;
    }
    public ActivityComponentManager createComponentManager() {
        // Not final, so a subclass may supply a different manager; getComponentManager calls it at
        // most once.
        return new ActivityComponentManager(this);
    }
    public void inject() {
        if (!injected) {
            injected = true;
            ((VideoEditorResultActivity_GeneratedInjector) this.generatedComponent()).injectVideoEditorResultActivity((VideoEditorResultActivity) UnsafeCasts.unsafeCast(this));
        }

    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory around the default lets view models marked for injection be
        // built from the component.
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
