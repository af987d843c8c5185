/*
 * Turns lifecycle callbacks into plain actions: each of the six DefaultLifecycleObserver callbacks
 * runs the interface's empty default, then invokes its matching stored action only when that
 * action is non-null. The actions are fixed at construction and no other state is kept, so actions
 * fire in whatever order the observed Lifecycle dispatches its events.
 */
package sdks.tools.arch;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArchHelperKt$doOnLifecycleEvent$1 implements DefaultLifecycleObserver {
    /**
     * Any action may be null; that event then does nothing beyond the empty default callback.
     */
    public final Function0<Unit> $onCreateAction;
    public final Function0<Unit> $onDestroyAction;
    public final Function0<Unit> $onPauseAction;
    public final Function0<Unit> $onResumeAction;
    public final Function0<Unit> $onStartAction;
    public final Function0<Unit> $onStopAction;

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        // The interface default is empty, so only the null-checked action below has an effect.
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
        Function0<Unit> function0 = this.$onCreateAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
        Function0<Unit> function0 = this.$onDestroyAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
        Function0<Unit> function0 = this.$onPauseAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
        Function0<Unit> function0 = this.$onResumeAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
        Function0<Unit> function0 = this.$onStartAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
        Function0<Unit> function0 = this.$onStopAction;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Parameters follow lifecycle order (create, start, resume, pause, stop, destroy), not the
     * field declaration order; swapping two arguments binds actions to the wrong events.
     */
    public ArchHelperKt$doOnLifecycleEvent$1(Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03,
        Function0<Unit> function04, Function0<Unit> function05, Function0<Unit> function06) {
        this.$onCreateAction = function0;
        this.$onStartAction = function02;
        this.$onResumeAction = function03;
        this.$onPauseAction = function04;
        this.$onStopAction = function05;
        this.$onDestroyAction = function06;
    }
}
