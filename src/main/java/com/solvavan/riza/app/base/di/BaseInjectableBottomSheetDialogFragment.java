/*
 * Bottom sheet dialog base that runs Dagger's AndroidSupportInjection before the superclass
 * attach; onAttach is final, so subclasses cannot skip the injection.
 */
package com.solvavan.riza.app.base.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

@StabilityInferred(parameters = 0)
public abstract class BaseInjectableBottomSheetDialogFragment
    extends BottomSheetDialogFragment {

  @Override
  public final void onAttach(@NonNull Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }
}
