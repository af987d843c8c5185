package xyz.meltavan.tools.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import unnamed.KotlinUnit;
import unnamed.LambdaBase;
import unnamed.LifecycleDefaults;
import unnamed.ValueFunction;
import unnamed.VoidFunction;

public abstract class ArchHelperKt {

    public static final void observeAfterRemovingObservers(@NonNull LifecycleOwner $this$observeAfterRemovingObservers, @NonNull LiveData liveData, ValueFunction onChanged) {
        // This drops every observer this owner has on the LiveData, not only ones added here, so
        // re-observing never stacks duplicate callbacks.
        liveData.removeObservers($this$observeAfterRemovingObservers);
        observeData($this$observeAfterRemovingObservers, liveData, onChanged);
    }

    public static final void observeData(@NonNull LifecycleOwner $this$observeData, @NonNull LiveData liveData, ValueFunction onChanged) {
        liveData.observe($this$observeData, new FunctionObserver(onChanged));
    }

    /**
     * Any callback may be null and is then skipped. The default handler always runs before the
     * supplied callback.
     */
    public static void addLifecycleCallbacks(@NonNull Lifecycle $this$addLifecycleCallbacks, VoidFunction onCreate, VoidFunction onStart, VoidFunction onResume, VoidFunction onPause, VoidFunction onStop, VoidFunction onDestroy) {
        $this$addLifecycleCallbacks.addObserver(new DefaultLifecycleObserver() {
            public void onCreate(@NonNull LifecycleOwner owner) {
                LifecycleDefaults.onCreate(this, owner);
                if (onCreate != null) {
                    onCreate.invoke();
                }
            }

            public void onStart(@NonNull LifecycleOwner owner) {
                LifecycleDefaults.onStart(this, owner);
                if (onStart != null) {
                    onStart.invoke();
                }
            }

            public void onResume(@NonNull LifecycleOwner owner) {
                LifecycleDefaults.onResume(this, owner);
                if (onResume != null) {
                    onResume.invoke();
                }
            }

            public void onPause(@NonNull LifecycleOwner owner) {
                LifecycleDefaults.onPause(this, owner);
                if (onPause != null) {
                    onPause.invoke();
                }
            }

            public void onStop(@NonNull LifecycleOwner owner) {
                LifecycleDefaults.onStop(this, owner);
                if (onStop != null) {
                    onStop.invoke();
                }
            }

            public void onDestroy(@NonNull LifecycleOwner owner) {
                LifecycleDefaults.onDestroy(this, owner);
                if (onDestroy != null) {
                    onDestroy.invoke();
                }
            }
        });
    }

    // Each set bit of mask replaces the matching callback with null.
    public static void addLifecycleCallbacks$default(@NonNull Lifecycle lifecycle, VoidFunction onCreate, VoidFunction onStart, VoidFunction onResume, VoidFunction onPause, VoidFunction onStop, VoidFunction onDestroy, int mask, Object marker) {
        if ((mask & 1) != 0) {
            onCreate = (VoidFunction) null;
        }

        if ((mask & 2) != 0) {
            onStart = (VoidFunction) null;
        }

        if ((mask & 4) != 0) {
            onResume = (VoidFunction) null;
        }

        if ((mask & 8) != 0) {
            onPause = (VoidFunction) null;
        }

        if ((mask & 16) != 0) {
            onStop = (VoidFunction) null;
        }

        if ((mask & 32) != 0) {
            onDestroy = (VoidFunction) null;
        }

        addLifecycleCallbacks(lifecycle, onCreate, onStart, onResume, onPause, onStop, onDestroy);
    }

    public static final void observeNonNull(@NonNull LifecycleOwner $this$observeNonNull, @NonNull LiveData liveData, ValueFunction onChanged) {
        // Adapts onChanged so it only ever receives non-null values. The argument 1 passed to the
        // base is the lambda's arity.
        final class NonNullCallback extends LambdaBase implements ValueFunction {
            NonNullCallback() {
                super(1);
            }

            public Object invoke(Object p1) {
                this.invokeNonNull(p1);
                return KotlinUnit.INSTANCE;
            }

            public final void invokeNonNull(Object it) {
                // Null emissions are dropped silently rather than forwarded.
                if (null != it) {
                    onChanged.invoke(it);
                }

            }
        }
        observeData($this$observeNonNull, liveData, new NonNullCallback());
    }

    public static final void runOnDestroy(@NonNull Lifecycle $this$runOnDestroy, final VoidFunction onDestroy) {
        // Mask 31 is 1+2+4+8+16, which nulls the first five callbacks and leaves only onDestroy.
        addLifecycleCallbacks$default($this$runOnDestroy, null, null, null, null, null, onDestroy, 31, null);
    }

    public static final void observeInViewLifecycle(@NonNull Fragment $this$observeInViewLifecycle, @NonNull LiveData liveData, ValueFunction onChanged) {
        // The view lifecycle owner ends observation at the fragment's onDestroyView. This must be
        // called while the view exists, or getViewLifecycleOwner throws.
        liveData.observe($this$observeInViewLifecycle.getViewLifecycleOwner(), new FunctionObserver(onChanged));
    }

    public static final void observeNonNullInViewLifecycle(@NonNull Fragment $this$observeNonNullInViewLifecycle, @NonNull LiveData liveData, ValueFunction onChanged) {
        final class NonNullCallback extends LambdaBase implements ValueFunction {
            NonNullCallback() {
                super(1);
            }

            public Object invoke(Object p1) {
                this.invokeNonNull(p1);
                return KotlinUnit.INSTANCE;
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
