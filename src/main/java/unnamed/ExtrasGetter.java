/*
 * Supplies creation extras for a view model whose store owner comes from a shared lazy: an
 * explicit producer's result wins, then the owner's default extras when it offers them, else the
 * empty set.
 */
package unnamed;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtrasGetter extends Lambda implements Function0 {
   public final Function0 extrasProducer;
   public final Lazy owner;

   public ExtrasGetter(Function0 extrasProducer, Lazy owner) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.owner = owner;
   }

   @Override
   public final CreationExtras invoke() {
      Function0 producer = this.extrasProducer;
      if (producer != null) {
         CreationExtras extras = (CreationExtras) producer.invoke();
         if (extras != null) {
            return extras;
         }
      }

      // Resolving the lazy here fixes the owner; the same lazy also feeds ViewModelStoreGetter and
      // FactoryGetter, so all three read one owner.
      ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) this.owner.getValue();
      HasDefaultViewModelProviderFactory factory;
      if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
         factory = (HasDefaultViewModelProviderFactory) storeOwner;
      } else {
         factory = null;
      }

      if (factory != null) {
         return factory.getDefaultViewModelCreationExtras();
      }
      // Reached when the owner is not a HasDefaultViewModelProviderFactory, e.g. a bare
      // ViewModelStoreOwner.
      return CreationExtras.Empty.INSTANCE;
   }
}
