package com.solvavan.riza.app.base.di;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.DialogFragment;

import unnamed.FragmentInjector;

@StabilityInferred(parameters = 0)
public abstract class BaseInjectableDialogFragment extends DialogFragment {

  @Override
  public void onAttach(@NonNull Context context) {
    // Inject before super.onAttach so injected fields exist before onCreate and every later
    // callback runs.
    FragmentInjector.inject(this);
    super.onAttach(context);
  }
}
