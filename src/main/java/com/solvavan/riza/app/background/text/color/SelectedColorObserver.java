/*
 * Scrolls the colour list to the item whose id equals a pending value from the text-colour view
 * model, then clears that value. A linear search over the adapter's current items gives the
 * matching position, or -1 when no item has that id. On -1 nothing scrolls, but the pending value
 * is still set to null, so each value is handled once.
 */
package com.solvavan.riza.app.background.text.color;

import androidx.lifecycle.Observer;

import com.solvavan.riza.app.background.databinding.FragmentTextColorBinding;

import unnamed.TextColorAdapter;
import unnamed.TextColorItem;

public final class SelectedColorObserver<T> implements Observer {
    public final TextColorAdapter adapter;
    public final FragmentTextColorBinding binding;
    public final TextColorFragment fragment;

    public SelectedColorObserver(TextColorAdapter adapter, FragmentTextColorBinding binding, TextColorFragment fragment) {
        this.adapter = adapter;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (obj != null) {
            // The value may be any Number and is compared as a long, e.g. an Integer 7 matches an
            // item whose id is 7L.
            long longValue = ((Number) obj).longValue();
            TextColorAdapter adapter = this.adapter;
            int position = 0;
            int itemCount = adapter.getItemCount();
            while (true) {
                if (position >= itemCount) {
                    position = -1;
                    break;
                }
                TextColorItem item = (TextColorItem) adapter.getItem(position);
                // Null items are skipped and cannot match.
                if (item != null) {
                    if (item.id == longValue) {
                        break;
                    }
                }
                position++;
            }
            // This range check rejects the -1 from a miss, so only a found position is scrolled
            // to.
            if (position >= 0 && position < this.adapter.getItemCount()) {
                binding.recyclerView.scrollToPosition(position);
            }
            // The pending value is cleared whether or not a match was found, so an id that is not
            // yet in the list is dropped rather than retried.
            this.fragment.getTextColorViewModel().pendingValue.setValue(null);
        }
    }
}
