/*
 * Wires Hilt dependency injection into CurvesActivity's lifecycle. A context listener registered
 * in the constructor injects the subclass once, using a component manager that is created lazily
 * on first use. onCreate then prepares the manager's saved-state handle holders, and onDestroy
 * clears them. The default view-model factory is wrapped so view models are supplied through
 * Hilt's activity factory.
 */
package com.solvavan.riza.app.background.curves;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import unnamed.CurvesActivity_GeneratedInjector;

public abstract class Hilt_CurvesActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CurvesActivity() {
    setupContextListener();
  }

  private void setupContextListener() {
    // Injection waits until the activity has a context, which happens inside ComponentActivity's
    // onCreate, so injected fields are set before subclass code runs after super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectOnCreate() {
    componentManager().initSavedStateHandleHolders();
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking on the volatile field ensures only one manager is ever created, even
    // under concurrent first calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
    // The flag keeps injection to a single run if the listener fires again.
    if (!injected) {
      injected = true;
      ((CurvesActivity_GeneratedInjector) generatedComponent()).injectCurvesActivity((CurvesActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolders();
  }
}
