/*
 * Holds one View in rootView, assigned once from the constructor; getRoot returns that same view,
 * and nothing else is bound here.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ListItemStickerSearchTrendingStickerBinding implements ViewBinding {
    public final View rootView;

    public ListItemStickerSearchTrendingStickerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
