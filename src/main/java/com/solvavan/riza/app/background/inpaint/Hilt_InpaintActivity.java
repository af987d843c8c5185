package com.solvavan.riza.app.background.inpaint;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import unnamed.ActivityComponentStore;
import unnamed.ViewModelFactories;
import unnamed.FragmentInjector;
import unnamed.InpaintActivityInjector;
import unnamed.ComponentHolder;

public abstract class Hilt_InpaintActivity extends BaseActivity implements ComponentHolder {
  public volatile ActivityComponentStore componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_InpaintActivity() {
    // Registered in the constructor so that injection runs once a context is available, during
    // super.onCreate and before injectOnCreate.
    setupContextListener();
  }

  private void setupContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectOnCreate() {
    componentManager().onActivityCreated();
  }

  public final ActivityComponentStore componentManager() {
    // Double-checked locking: the volatile field makes the store visible to other threads, and the
    // lock ensures only one store is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentStore createComponentManager() {
    return new ActivityComponentStore(this);
  }

  public void inject() {
    // The flag is set before injecting, so repeated or reentrant calls inject at most once.
    if (!injected) {
      injected = true;
      ((InpaintActivityInjector) generatedComponent()).injectInpaintActivity((InpaintActivity) FragmentInjector.cast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().getComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectOnCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The store is notified only after the superclass finishes its own teardown.
    componentManager().onActivityDestroyed();
  }
}
