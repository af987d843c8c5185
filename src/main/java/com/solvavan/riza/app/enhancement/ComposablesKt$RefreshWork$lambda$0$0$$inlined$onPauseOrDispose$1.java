/*
 * Cancels the refresh coroutine job when the lifecycle pauses or the effect is disposed, so the
 * work runs only while the screen is resumed.
 */
package com.solvavan.riza.app.enhancement;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import kotlinx.coroutines.Job;

public final class ComposablesKt$RefreshWork$lambda$0$0$$inlined$onPauseOrDispose$1 implements LifecyclePauseOrDisposeEffectResult {
    public final Job $job;

    public ComposablesKt$RefreshWork$lambda$0$0$$inlined$onPauseOrDispose$1(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, Job cancellableJob) {
        this.$job = cancellableJob;
    }

    @Override // androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
    public final void runPauseOrOnDisposeEffect() {
        // A null cause gives the default cancellation exception, and cancelling a job that has
        // already finished has no effect.
        this.$job.cancel(null);
    }
}
