/*
 * Handles back presses for FrameSearchView; it is created enabled. On page 1 or page 2 of
 * distinctIndex, back returns to page 0. On any other page it unregisters itself and sets the
 * background column to 0.
 */
package com.solvavan.riza.app.background.frame;

import androidx.activity.OnBackPressedCallback;

import com.solvavan.riza.presentation.background.FrameSearchViewModel;

public final class FrameSearchView$3$onBackPressedCallback$1 extends OnBackPressedCallback {
    public final FrameSearchViewModel model;
    public final FrameSearchView view;

    public FrameSearchView$3$onBackPressedCallback$1(FrameSearchView frameSearchView, FrameSearchViewModel frameSearchViewModel) {
        super(true);
        this.model = frameSearchViewModel;
        this.view = frameSearchView;
    }

    @Override
    public final void handleOnBackPressed() {
        FrameSearchViewModel frameSearchViewModel = this.model;
        Integer num = (Integer) frameSearchViewModel.distinctIndex.getValue();
        // A null page takes the closing branch, the same as page 0.
        if (num == null || num.intValue() != 1) {
            if (num == null || num.intValue() != 2) {
                // The callback removes itself first, so later back presses go to the dispatcher's
                // other callbacks.
                remove();
                int flag = FrameSearchView.DEFAULT_FLAG;
                this.view.getActivity().getBackgroundViewModel().setColumn(0);
                return;
            }
        }
        frameSearchViewModel.indexState.setValue(0);
    }
}
