/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; a producer returning a
 * non-owner fails with ClassCastException here.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerGetter extends Lambda implements Function0 {
   public final Function0 ownerProducer;

   public StoreOwnerGetter(Function0 ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final ViewModelStoreOwner invoke() {
      return (ViewModelStoreOwner) this.ownerProducer.invoke();
   }
}
