/*
 * DialogFragment base that runs Dagger's AndroidSupportInjection in onAttach before
 * super.onAttach; a subclass that overrides onAttach must call super to keep injection.
 */
package com.solvavan.riza.app.base.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.DialogFragment;

import dagger.android.support.AndroidSupportInjection;

@StabilityInferred(parameters = 0)
public abstract class BaseInjectableDialogFragment extends DialogFragment {

  @Override
  public void onAttach(@NonNull Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }
}
