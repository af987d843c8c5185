/*
 * Disposable effect result that sets the status bar back to light appearance through the captured
 * insets controller when the menu leaves composition. A null controller makes disposal do nothing.
 */
package com.solvavan.riza.app.pick;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.core.view.WindowInsetsControllerCompat;

public final class HomeComposablesKt$HomeMoreEntriesMenu$lambda$2$3$0$0$$inlined$onDispose$1 implements DisposableEffectResult {
   public final WindowInsetsControllerCompat $insetsController;

   public HomeComposablesKt$HomeMoreEntriesMenu$lambda$2$3$0$0$$inlined$onDispose$1(WindowInsetsControllerCompat insetsController) {
      this.$insetsController = insetsController;
   }

   @Override
   public final void dispose() {
      WindowInsetsControllerCompat controller = this.$insetsController;
      if (controller != null) {
         controller.setAppearanceLightStatusBars(true);
      }

   }
}
