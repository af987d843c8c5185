/*
 * Picks the view model factory for a lazily resolved store owner: that owner's default factory
 * when it has a non-null one, else the given fragment's default factory.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactoryGetter extends Lambda implements Function0 {
   public final Fragment fragment;
   public final Lazy owner;

   public FactoryGetter(Fragment fragment, Lazy owner) {
      super(0);
      this.fragment = fragment;
      this.owner = owner;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
      HasDefaultViewModelProviderFactory factory;
      if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
         factory = (HasDefaultViewModelProviderFactory) storeOwner;
      } else {
         factory = null;
      }

      if (factory != null) {
         ViewModelProvider.Factory defaultFactory = factory.getDefaultViewModelProviderFactory();
         if (defaultFactory != null) {
            return defaultFactory;
         }
      }

      // For ColorPickerFragment the owner is the fragment itself, and its
      // getDefaultViewModelProviderFactory returns the activity's factory, so both paths end
      // there.
      return this.fragment.getDefaultViewModelProviderFactory();
   }
}
