/*
 * Base for WebViewActivity that performs Hilt field injection and supplies Hilt view models. The
 * constructor registers a context-available listener, so inject runs while the activity is being
 * created. inject asks the lazily built ActivityComponentManager for its generated component and
 * passes this activity, cast to WebViewActivity, to the generated injector. onCreate and onDestroy
 * set up and clear the saved-state handle holders of that same manager, each after the base call.
 */
package com.solvavan.riza.app.base.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.WebViewActivity_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_WebViewActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread reading a non-null value also sees the fully built manager; it is
     * written only in getComponentManager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so a second context-available event or a direct call skips
     * injection.
     */
    public boolean injected = false;

    public Hilt_WebViewActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_WebViewActivity.this.inject();
            }
        });
    }
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                // Checked again under the lock so that two threads which both saw null create only
                // one manager.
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
            ((WebViewActivity_GeneratedInjector) this.generatedComponent()).injectWebViewActivity((WebViewActivity) UnsafeCasts.unsafeCast(this));
        }

    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the default one, so view models marked for injection are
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
