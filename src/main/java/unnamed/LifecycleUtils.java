/*
 * Runs a callback once, the next time a Lifecycle reaches the resumed state. It does this by
 * adding an observer that removes itself and then invokes the action. The owner overload only
 * unwraps the owner's lifecycle. The other lifecycle callbacks only forward to the interface
 * defaults.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public abstract class LifecycleUtils {
    public static final void addResumeOnceObserverToOwner(LifecycleOwner instance, Function0 action) {
        LifecycleUtils.addResumeOnceObserver(instance.getLifecycle(), action);
    }

    // Runs the action on the next resume, then stops observing
    public static final void addResumeOnceObserver(Lifecycle lifecycle, Function0 action) {
        // Adding an observer to a lifecycle that is already resumed delivers onResume during
        // addObserver, so the action then runs right away, before this method returns.
        lifecycle.addObserver((DefaultLifecycleObserver)new DefaultLifecycleObserver(){

            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                // The observer is removed before the action runs, so it can never fire twice, even
                // when the action throws or adds another observer.
                lifecycle.removeObserver(this);
                action.invoke();
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }
        });
    }
}
