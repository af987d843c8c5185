/*
 * Gives VideoEditorCropActivity an activity component built on first use and injects the activity
 * once, as soon as its context is available. onCreate sets up the component's saved-state handle
 * holders and onDestroy clears them. The default view-model factory is routed through Hilt's
 * activity factory.
 */
package com.solvavan.riza.app.camera.videoeditor;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import unnamed.VideoEditorCropActivity_GeneratedInjector;

/**
 * Base for VideoEditorCropActivity. It creates the activity component on first use and injects the
 * activity once, when a context becomes available; its view-model factory builds the crop screen's
 * CropVideoViewModel.
 */
public abstract class Hilt_VideoEditorCropActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile for the double-checked creation in componentManager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_VideoEditorCropActivity() {
        super();
        // Registered in the constructor, so injection runs before VideoEditorCropActivity.onCreate.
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
                    // createComponentManager is not final, so a subclass can supply a different
                    // manager; it runs at most once per activity.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The flag is set before the injector runs, so a second context-available callback does not
     * inject again.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((VideoEditorCropActivity_GeneratedInjector) generatedComponent()).injectVideoEditorCropActivity(UnsafeCasts.<VideoEditorCropActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform factory so that view models with injected constructors are built from
        // the activity component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holders are prepared here and cleared in onDestroy, which brackets the activity's
        // created life.
        componentManager().initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager().clearSavedStateHandleHolders();
    }
}
