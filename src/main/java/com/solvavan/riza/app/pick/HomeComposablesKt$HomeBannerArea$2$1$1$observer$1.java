package com.solvavan.riza.app.pick;

import androidx.compose.foundation.pager.PagerState;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AutoScrollBlock;
import unnamed.CoroutineLauncher;
import unnamed.JobHandle;
import unnamed.LaunchScope;
import unnamed.ObjectHolder;

/**
 * Keeps banner auto-scroll running only while the lifecycle is started. jobRef holds the current
 * job between callbacks.
 */
public final class HomeComposablesKt$HomeBannerArea$2$1$1$observer$1 implements DefaultLifecycleObserver {
   public final ObjectHolder jobRef;
   public final LaunchScope scope;
   public final PagerState pagerState;

   public HomeComposablesKt$HomeBannerArea$2$1$1$observer$1(ObjectHolder jobRef, LaunchScope scope, PagerState pagerState) {
      this.jobRef = jobRef;
      this.scope = scope;
      this.pagerState = pagerState;
   }

   @Override
   public final void onStart(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onStart(owner);
      ObjectHolder jobRef = this.jobRef;
      JobHandle job = (JobHandle) jobRef.element;
      if (job != null) {
         // Cancelling first means a repeated onStart never leaves two scroll jobs driving the same
         // pager.
         job.cancel(null);
      }

      // Replace any running job with a freshly launched one.
      AutoScrollBlock block = new AutoScrollBlock(16, this.pagerState, null);
      jobRef.element = CoroutineLauncher.launch(this.scope, null, null, block, 3);
   }

   @Override
   public final void onStop(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onStop(owner);
      ObjectHolder jobRef = this.jobRef;
      JobHandle job = (JobHandle) jobRef.element;
      if (job != null) {
         job.cancel(null);
         // Clearing the reference tells the next onStart there is no job left to cancel.
         jobRef.element = null;
      }

   }
}
