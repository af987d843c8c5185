package com.solvavan.riza.app.pick;

import androidx.fragment.app.Fragment;

import unnamed.ArityLambda;
import unnamed.Func0;
import unnamed.StoreAccess;

/**
 * Supplies the activity's ViewModelStore, so view models are shared across its fragments.
 */
public final class HomeStoreOwner extends ArityLambda implements Func0 {

   public final Fragment $activity;

   public HomeStoreOwner(Fragment fragment) {
      super(0);
      this.$activity = fragment;
   }

   @Override
   public Object invoke() {
      return StoreAccess.viewModelStore(this.$activity, "requireActivity().viewModelStore");
   }
}
