/*
 * Gives an activity Hilt member injection and a Hilt-aware ViewModel factory. A context-available
 * listener added in the constructor calls inject(), which runs the generated injector once.
 * getComponent lazily builds the single activity component manager that inject, onCreate and
 * onDestroy all go through; onCreate and onDestroy open and clear its SavedStateHandle holders.
 */
package com.solvavan.riza.app.third.pay;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.solvavan.riza.app.base.ui.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.MoneyActivity_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MoneyActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager component;

  /**
   * Monitor used only by the creation block in getComponent.
   */
  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_MoneyActivity() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public void inject() {
    // The flag flips before injection starts, so a repeated call skips it; the cast presumes the
    // runtime class is MoneyActivity.
    if (!injected) {
      injected = true;
      ((MoneyActivity_GeneratedInjector) generatedComponent()).injectMoneyActivity(UnsafeCasts.<MoneyActivity>unsafeCast(this));
    }
  }

  private void injectMembers() {
    getComponent().initSavedStateHandleHolders();
  }

  public final ActivityComponentManager getComponent() {
    if (component == null) {
      synchronized (lock) {
        if (component == null) {
          component = createComponent();
        }
      }
    }
    return component;
  }

  /**
   * Only getComponent calls this, under the lock and only while component is still null.
   */
  public ActivityComponentManager createComponent() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponent().generatedComponent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectMembers();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getComponent().clearSavedStateHandleHolders();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's activity factory wraps the superclass factory, which is passed here as its
      // delegate.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
