/*
 * Reacts to a selected id from the color view model by scrolling the color list to the matching
 * item, then clears the id so it acts once.
 */
package unnamed;

import androidx.lifecycle.Observer;

public final class SelectedIdObserver implements Observer {
   public final TextColorAdapter adapter;
   public final ColorPickerBinding binding;
   public final ColorPickerFragment fragment;

   public SelectedIdObserver(TextColorAdapter adapter, ColorPickerBinding binding, ColorPickerFragment fragment) {
      this.adapter = adapter;
      this.binding = binding;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      if (value != null) {
         long id = ((Number) value).longValue();
         int position = adapter.findPosition(new IdMatcher(id));
         // Positions outside 0 to count minus 1, such as a miss, skip the scroll; the id is
         // cleared either way.
         if (position >= 0 && position < adapter.getItemCount()) {
            RecyclerScrollUtil.postScrollToPosition(binding.colorList, position);
         }

         ColorPickerFragment.colorViewModelOf(fragment).clearSelectedId();
      }
   }
}
