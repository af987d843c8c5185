/*
 * Shows each non-null error from the color view model as a long toast and then clears it, so the
 * same error is not shown again when the value is delivered anew.
 */
package unnamed;

import me.drakeet.support.toast.ToastCompat;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

public final class ErrorObserver implements Observer {
   public final Context context;
   public final ColorPickerFragment fragment;

   public ErrorObserver(Context context, ColorPickerFragment fragment) {
      this.context = context;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      if (value != null) {
         Throwable throwable = (Throwable) value;
         Context context = this.context;
         ToastCompat.makeText(context, ErrorMessage.of(UriUtils.getErrorMessage(throwable, context)), Toast.LENGTH_LONG).show();
         ColorPickerFragment.colorViewModelOf(fragment).clearError();
      }
   }
}
