/*
 * Disposable effect result that copies the grid's first visible item index and its scroll offset
 * into MoreEntriesViewModel when the grid leaves composition, so the position outlives the
 * composable.
 */
package com.solvavan.riza.app.pick;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.DisposableEffectResult;

public final class HomeComposablesKt$MoreEntries$lambda$0$0$$inlined$onDispose$1 implements DisposableEffectResult {
   public final MoreEntriesViewModel $viewModel;
   public final LazyGridState $gridState;

   public HomeComposablesKt$MoreEntries$lambda$0$0$$inlined$onDispose$1(MoreEntriesViewModel viewModel, LazyGridState gridState) {
      this.$viewModel = viewModel;
      this.$gridState = gridState;
   }

   @Override
   public final void dispose() {
      // Both values are read at the moment of disposal, and the view model keeps only the last
      // pair written.
      this.$viewModel.firstVisibleItemIndex = this.$gridState.getFirstVisibleItemIndex();
      this.$viewModel.firstVisibleItemScrollOffset = this.$gridState.getFirstVisibleItemScrollOffset();
   }
}
