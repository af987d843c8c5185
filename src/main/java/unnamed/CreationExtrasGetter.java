/*
 * Supplies creation extras for a view model: the producer's extras when it gives a non-null value,
 * otherwise the hosting activity's defaults.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasGetter extends Lambda implements Function0 {
   public final Function0 extrasProducer;
   public final Fragment fragment;

   public CreationExtrasGetter(Function0 extrasProducer, Fragment fragment) {
      super(0);
      this.extrasProducer = extrasProducer;
      this.fragment = fragment;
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
      // ColorPickerFragment passes a null producer, so this fallback is always taken there,
      // matching the activity store and factory.
      return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
   }
}
