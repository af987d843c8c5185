/*
 * Lifecycle observer that keeps a pager auto-scroll coroutine running only while its owner is
 * started. The job sits in a shared Ref.ObjectRef, so the enclosing code and both callbacks see
 * the same slot. onStart cancels any previous job and launches a new AutoScrollBlock in the given
 * scope, and onStop cancels the job and clears the slot.
 */
package com.solvavan.riza.app.pick;

import androidx.compose.foundation.pager.PagerState;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AutoScrollBlock;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref;

public final class HomeComposablesKt$HomeBannerArea$2$1$1$observer$1 implements DefaultLifecycleObserver {
   public final Ref.ObjectRef jobRef;
   public final CoroutineScope scope;
   public final PagerState pagerState;

   public HomeComposablesKt$HomeBannerArea$2$1$1$observer$1(Ref.ObjectRef jobRef, CoroutineScope scope, PagerState pagerState) {
      this.jobRef = jobRef;
      this.scope = scope;
      this.pagerState = pagerState;
   }

   @Override
   public final void onStart(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onStart(owner);
      Ref.ObjectRef jobRef = this.jobRef;
      Job job = (Job) jobRef.element;
      // Cancelling first keeps at most one scroll job alive if onStart fires twice without an
      // onStop in between.
      if (job != null) {
         job.cancel(null);
      }

      // Replace any running job with a freshly launched one.
      AutoScrollBlock block = new AutoScrollBlock(16, this.pagerState, null);
      jobRef.element = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
   }

   @Override
   public final void onStop(LifecycleOwner owner) {
      DefaultLifecycleObserver.super.onStop(owner);
      Ref.ObjectRef jobRef = this.jobRef;
      Job job = (Job) jobRef.element;
      if (job != null) {
         job.cancel(null);
         // Clearing the slot lets the next onStart skip cancelling a job that is already
         // cancelled.
         jobRef.element = null;
      }

   }
}
