/*
 * Observer for a selected-id LiveData. It finds the first adapter row whose item has that id,
 * posts a scroll of the item list to that row, then clears the selection in the main view model.
 */
package unnamed;

import androidx.lifecycle.Observer;

public final class ScrollToSelectedObserver implements Observer {
    public final ItemListAdapter adapter;

    public ScrollToSelectedObserver(ItemListAdapter adapter, FragmentBinding binding, SelectionFragment fragment) {
        this.adapter = adapter;
        this.binding = binding;
        this.fragment = fragment;
    }

    public final FragmentBinding binding;
    public final SelectionFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // A null id does nothing. An id not found in the adapter (index below 0) skips the scroll
        // but still clears the selection.
        if (obj != null) {
            long longValue = ((Number) obj).longValue();
            int position = adapter.indexOfFirst(new SameIdPredicate(longValue));
            if (position >= 0 && position < adapter.getItemCount()) {
                RecyclerScrollUtil.postScrollToPosition(binding.itemRecycler, position);
            }
            SelectionFragment.getMainViewModelFrom(fragment).clearSelection();
        }
    }
}
