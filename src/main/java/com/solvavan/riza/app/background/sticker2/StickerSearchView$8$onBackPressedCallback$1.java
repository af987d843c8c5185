/*
 * Back-press handler for the sticker search. Once registered and enabled, a back press removes
 * this callback from the dispatcher and then clicks the search's back button.
 */
package com.solvavan.riza.app.background.sticker2;

import androidx.activity.OnBackPressedCallback;

public final class StickerSearchView$8$onBackPressedCallback$1 extends OnBackPressedCallback {

    public StickerSearchView$8$onBackPressedCallback$1(StickerSearchView view) {
        super(true);
        this.view = view;
    }

    @Override
    public final void handleOnBackPressed() {
        this.remove();
        this.view.binding.backButton.performClick();
    }

    public final StickerSearchView view;
}
