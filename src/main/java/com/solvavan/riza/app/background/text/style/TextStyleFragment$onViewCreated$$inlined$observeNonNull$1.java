/*
 * Observes the selected category id, scrolls the category list to the entry with that id, then
 * clears the style view model's scrollRequest.
 */
package com.solvavan.riza.app.background.text.style;

import androidx.lifecycle.Observer;

import com.solvavan.riza.app.background.databinding.FragmentTextStyleBinding;

import unnamed.Item;
import unnamed.TextStyleCategoryAdapter;

public final class TextStyleFragment$onViewCreated$$inlined$observeNonNull$1<T> implements Observer {
    public final TextStyleCategoryAdapter adapter;
    public final FragmentTextStyleBinding binding;
    public final TextStyleFragment fragment;

    public TextStyleFragment$onViewCreated$$inlined$observeNonNull$1(TextStyleCategoryAdapter textStyleCategoryAdapter, FragmentTextStyleBinding fragmentTextStyleBinding, TextStyleFragment textStyleFragment) {
        this.adapter = textStyleCategoryAdapter;
        this.binding = fragmentTextStyleBinding;
        this.fragment = textStyleFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value is ignored entirely; any other value must be a Number.
        if (obj != null) {
            long id = ((Number) obj).longValue();
            TextStyleCategoryAdapter adapter = this.adapter;
            int count = adapter.getItemCount();
            int targetIndex = 0;
            // Linear search for the first entry with a matching id. Null entries are skipped, and
            // targetIndex ends at -1 when none matches. Example: ids 3, 8, 5 searched for 8 give
            // index 1.
            while (true) {
                if (targetIndex >= count) {
                    targetIndex = -1;
                    break;
                } else {
                    Item item = adapter.getItem(targetIndex);
                    if (item != null && item.getId() == id) {
                        break;
                    }
                }
                targetIndex++;
            }
            // The index is checked against the current count before scrolling. With no match
            // nothing scrolls, but scrollRequest is still cleared.
            if (targetIndex >= 0 && targetIndex < adapter.getItemCount()) {
                this.binding.categoryList.smoothScrollToPosition(targetIndex);
            }
            this.fragment.getStyleViewModel().scrollRequest.setValue(null);
        }
    }
}
