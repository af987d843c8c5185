/*
 * Disposal handler for a face-sticker Compose effect. It cancels whichever of the view model's
 * sticker, detail and select jobs are present. It then resets the view model's state flow to a
 * fresh FaceStickerUiState whose action callback is bound to the view model's onAction.
 */
package com.solvavan.riza.app.background.facesticker;

import kotlinx.coroutines.Job;
import androidx.compose.runtime.DisposableEffectResult;

import com.solvavan.riza.presentation.background.FaceStickerViewModel;

import unnamed.FaceStickerUiState;
import unnamed.MergedFunctionReference;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FaceStickerKt$FaceSticker$lambda$1$1$0$$inlined$onDispose$1 implements DisposableEffectResult {
    public final FaceStickerViewModel viewModel;

    public FaceStickerKt$FaceSticker$lambda$1$1$0$$inlined$onDispose$1(FaceStickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void dispose() {
        FaceStickerViewModel faceStickerViewModel = this.viewModel;
        Job stickerJob = faceStickerViewModel.stickerJob;
        if (stickerJob != null) {
            stickerJob.cancel(null);
            faceStickerViewModel.stickerJob = null;
        }
        Job detailJob = faceStickerViewModel.detailJob;
        if (detailJob != null) {
            detailJob.cancel(null);
            Job currentDetailJob = faceStickerViewModel.detailJob;
            if (currentDetailJob != null) {
                currentDetailJob.cancel(null);
            }
        }
        Job selectJob = faceStickerViewModel.selectJob;
        if (selectJob != null) {
            selectJob.cancel(null);
            Job currentSelectJob = faceStickerViewModel.selectJob;
            if (currentSelectJob != null) {
                currentSelectJob.cancel(null);
            }
        }
        // compareAndSet fails if another writer changed the value between getValue and the swap.
        // The loop then rereads and retries until the swap succeeds against the value current at
        // that moment.
        MutableStateFlow stateFlow = faceStickerViewModel.state;
        // Replace the state atomically with a fresh one bound to onAction
        do {
        } while (!stateFlow.compareAndSet(stateFlow.getValue(), new FaceStickerUiState(new MergedFunctionReference(1, faceStickerViewModel, FaceStickerViewModel.class, "onAction", "onAction(Lcom/solvavan/riza/presentation/background/FaceStickerViewModel$Action;)V", 0, 18))));
    }
}
