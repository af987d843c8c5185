/*
 * Returns the host activity's ViewModelStore so this fragment shares view models with its
 * siblings; throws when the fragment is not attached.
 */
package com.solvavan.riza.app.pick;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class HomeStoreOwner extends Lambda implements Function0 {

   public final Fragment $activity;

   public HomeStoreOwner(Fragment fragment) {
      super(0);
      this.$activity = fragment;
   }

   @Override
   public Object invoke() {
      return this.$activity.requireActivity().getViewModelStore();
   }
}
