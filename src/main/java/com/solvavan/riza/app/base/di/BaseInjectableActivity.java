/*
 * Activity base that runs ActivityInjector on itself before the normal creation work, and exposes
 * its public Component field through ComponentProvider.
 */
package com.solvavan.riza.app.base.di;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.solvavan.riza.app.base.ui.BaseActivity;

import unnamed.ActivityInjector;
import unnamed.Component;
import unnamed.ComponentProvider;

@StabilityInferred(parameters = 0)
public abstract class BaseInjectableActivity extends BaseActivity implements ComponentProvider {

  public Component component;

  @Override
  public final Component getComponent() {
    return component;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so whatever it sets is already in place when the
    // superclass creation path runs.
    ActivityInjector.inject(this);
    super.onCreate(savedInstanceState);
  }
}
