/*
 * Wraps a single View kept in rootView and set once by the constructor; getRoot returns it
 * unchanged, with no other views bound.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ListItemStickerSearchTrendingSearchBinding implements ViewBinding {
    public final View rootView;

    public ListItemStickerSearchTrendingSearchBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
