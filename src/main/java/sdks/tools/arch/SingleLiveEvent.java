package sdks.tools.arch;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Fires the event with a null value, so observers receive null.
     */
    public final void call() {
        setValue(null);
    }

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Only one observer is kept: a new one replaces the previous ones.
        if (hasActiveObservers()) {
            removeObservers(owner);
        }
        super.observe(owner, t -> {
            // Only the first delivery after a setValue reaches the observer.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public final void setValue(T t) {
        // pending is set before super.setValue dispatches, so it is already true while observers
        // run.
        pending.set(true);
        super.setValue(t);
    }
}
