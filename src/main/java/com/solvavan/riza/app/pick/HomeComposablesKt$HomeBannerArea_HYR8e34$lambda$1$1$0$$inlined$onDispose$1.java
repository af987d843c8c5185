/*
 * Disposable effect result that detaches the pager auto-scroll observer from its lifecycle owner
 * when the composable leaves composition. After that the observer no longer receives start or stop
 * events from this owner.
 */
package com.solvavan.riza.app.pick;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

import unnamed.PagerAutoScrollObserver;

public final class HomeComposablesKt$HomeBannerArea_HYR8e34$lambda$1$1$0$$inlined$onDispose$1 implements DisposableEffectResult {
   public final LifecycleOwner $owner;
   public final PagerAutoScrollObserver $observer$inlined;

   public HomeComposablesKt$HomeBannerArea_HYR8e34$lambda$1$1$0$$inlined$onDispose$1(LifecycleOwner owner, PagerAutoScrollObserver observer) {
      this.$owner = owner;
      this.$observer$inlined = observer;
   }

   @Override
   public final void dispose() {
      this.$owner.getLifecycle().removeObserver(this.$observer$inlined);
   }
}
