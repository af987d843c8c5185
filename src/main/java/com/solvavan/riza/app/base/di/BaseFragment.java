/*
 * Abstract Fragment base whose constructors pass a layout id, 0 meaning no layout, to Fragment.
 */
package com.solvavan.riza.app.base.di;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

@StabilityInferred(parameters = 0)
public abstract class BaseFragment extends Fragment {

  public BaseFragment() {
    super(0);
  }

  public BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
