/*
 * Holds a single View set once by the constructor; getRoot returns it unchanged, with no child
 * views bound.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ListItemStickerCategoryHistoryBinding implements ViewBinding {
    public final View root;

    public ListItemStickerCategoryHistoryBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
