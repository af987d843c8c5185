/*
 * Fragment base that runs Dagger's AndroidSupportInjection in onAttach before super.onAttach;
 * constructors forward a layout id, 0 by default, to BaseFragment.
 */
package com.solvavan.riza.app.base.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import dagger.android.support.AndroidSupportInjection;

@StabilityInferred(parameters = 0)
public abstract class BaseInjectableFragment extends BaseFragment {

  public BaseInjectableFragment() {
    super(0);
  }

  public BaseInjectableFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // Injecting first means the fields are set before onCreateView and later callbacks use them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }
}
