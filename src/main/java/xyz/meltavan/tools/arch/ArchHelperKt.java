/*
 * Connects LiveData and lifecycle events to Kotlin function objects. The observe helpers wrap a
 * Function1 in a FunctionObserver, optionally behind a wrapper that drops null values, and
 * register it against either a LifecycleOwner or a fragment's view lifecycle.
 * addLifecycleCallbacks registers one observer that forwards each lifecycle event to an optional
 * Function0. Its $default variant nulls selected callbacks by bit mask, and runOnDestroy uses that
 * to keep only onDestroy.
 */
package xyz.meltavan.tools.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public abstract class ArchHelperKt {

    public static final void observeAfterRemovingObservers(@NonNull LifecycleOwner $this$observeAfterRemovingObservers, @NonNull LiveData liveData, Function1 onChanged) {
        // Drops every observer this owner has on the LiveData, not only earlier ones from this
        // helper, so repeated calls do not stack callbacks.
        liveData.removeObservers($this$observeAfterRemovingObservers);
        observeData($this$observeAfterRemovingObservers, liveData, onChanged);
    }

    public static final void observeData(@NonNull LifecycleOwner $this$observeData, @NonNull LiveData liveData, Function1 onChanged) {
        // LiveData delivers values only while the owner is at least STARTED and removes the
        // observer when the owner is destroyed. It also delivers the current value, if one is set,
        // once the owner becomes active.
        liveData.observe($this$observeData, new FunctionObserver(onChanged));
    }

    public static void addLifecycleCallbacks(@NonNull Lifecycle $this$addLifecycleCallbacks, Function0 onCreate, Function0 onStart, Function0 onResume, Function0 onPause, Function0 onStop, Function0 onDestroy) {
        // Each call adds a separate observer, so registering twice runs each callback twice. A
        // null callback means that event is ignored.
        $this$addLifecycleCallbacks.addObserver(new DefaultLifecycleObserver() {
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
                if (onCreate != null) {
                    onCreate.invoke();
                }
            }

            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
                if (onStart != null) {
                    onStart.invoke();
                }
            }

            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                if (onResume != null) {
                    onResume.invoke();
                }
            }

            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                if (onPause != null) {
                    onPause.invoke();
                }
            }

            public void onStop(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
                if (onStop != null) {
                    onStop.invoke();
                }
            }

            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
                if (onDestroy != null) {
                    onDestroy.invoke();
                }
            }
        });
    }

    // Each set bit of mask replaces the matching callback with null.
    public static void addLifecycleCallbacks$default(@NonNull Lifecycle lifecycle, Function0 onCreate, Function0 onStart, Function0 onResume, Function0 onPause, Function0 onStop, Function0 onDestroy, int mask, Object marker) {
        // The bits follow the parameter order: 1 onCreate, 2 onStart, 4 onResume, 8 onPause, 16
        // onStop, 32 onDestroy.
        if ((mask & 1) != 0) {
            onCreate = (Function0) null;
        }

        if ((mask & 2) != 0) {
            onStart = (Function0) null;
        }

        if ((mask & 4) != 0) {
            onResume = (Function0) null;
        }

        if ((mask & 8) != 0) {
            onPause = (Function0) null;
        }

        if ((mask & 16) != 0) {
            onStop = (Function0) null;
        }

        if ((mask & 32) != 0) {
            onDestroy = (Function0) null;
        }

        addLifecycleCallbacks(lifecycle, onCreate, onStart, onResume, onPause, onStop, onDestroy);
    }

    public static final void observeNonNull(@NonNull LifecycleOwner $this$observeNonNull, @NonNull LiveData liveData, Function1 onChanged) {
        // Extends Lambda with arity 1. invoke returns Unit.INSTANCE because Function1 must return
        // a value.
        final class NonNullCallback extends Lambda implements Function1 {
            NonNullCallback() {
                super(1);
            }

            public Object invoke(Object p1) {
                this.invokeNonNull(p1);
                return Unit.INSTANCE;
            }

            public final void invokeNonNull(Object it) {
                // Null values, such as a posted null, never reach onChanged.
                if (null != it) {
                    onChanged.invoke(it);
                }

            }
        }
        // A fresh wrapper is created on each call, so each call registers its own observer, even
        // for the same onChanged.
        observeData($this$observeNonNull, liveData, new NonNullCallback());
    }

    public static final void runOnDestroy(@NonNull Lifecycle $this$runOnDestroy, final Function0 onDestroy) {
        // The mask 31 is 1+2+4+8+16, which clears the first five callbacks. Bit 32 stays clear, so
        // onDestroy is kept.
        addLifecycleCallbacks$default($this$runOnDestroy, null, null, null, null, null, onDestroy, 31, null);
    }

    public static final void observeInViewLifecycle(@NonNull Fragment $this$observeInViewLifecycle, @NonNull LiveData liveData, Function1 onChanged) {
        // The observer is bound to the fragment's view lifecycle, so it is removed when the view
        // is destroyed. getViewLifecycleOwner throws when the fragment has no view, so call this
        // only while a view exists.
        liveData.observe($this$observeInViewLifecycle.getViewLifecycleOwner(), new FunctionObserver(onChanged));
    }

    public static final void observeNonNullInViewLifecycle(@NonNull Fragment $this$observeNonNullInViewLifecycle, @NonNull LiveData liveData, Function1 onChanged) {
        // Uses the same null filter as observeNonNull, but scoped to the view lifecycle.
        final class NonNullCallback extends Lambda implements Function1 {
            NonNullCallback() {
                super(1);
            }

            public Object invoke(Object p1) {
                this.invokeNonNull(p1);
                return Unit.INSTANCE;
            }

            public final void invokeNonNull(Object it) {
                if (null != it) {
                    onChanged.invoke(it);
                }

            }
        }
        observeInViewLifecycle($this$observeNonNullInViewLifecycle, liveData, new NonNullCallback());
    }
}
