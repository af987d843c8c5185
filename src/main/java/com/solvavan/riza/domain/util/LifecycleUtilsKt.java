/*
 * Runs a callback a single time, the next time a lifecycle reaches the resumed state.
 * runWhenResumed takes an owner's lifecycle and delegates to runOnceOnResume, which registers a
 * self-removing observer.
 */
package com.solvavan.riza.domain.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public abstract class LifecycleUtilsKt {

    public static void runWhenResumed(@NotNull LifecycleOwner owner, @NotNull Function0 callback) {
        runOnceOnResume(owner.getLifecycle(), callback);
    }

    public static void runOnceOnResume(Lifecycle lifecycle, Function0 callback) {
        // If the lifecycle is already resumed, adding the observer replays events up to ON_RESUME,
        // so the callback runs during this call.
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                // The observer removes itself before invoking the callback, so later resumes never
                // run it again.
                lifecycle.removeObserver(this);
                callback.invoke();
            }

            // The remaining overrides only forward to the default no-op behaviour.
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }
        });
    }
}
