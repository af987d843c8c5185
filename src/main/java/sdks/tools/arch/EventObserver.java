package sdks.tools.arch;

import androidx.lifecycle.Observer;

/**
 * Takes values as plain Object, so it can be attached to LiveData of any element type.
 */
public final class EventObserver<T> implements Observer<Object> {
    @Override
    public final void onChanged(Object object) {
        // Null values fail with a NullPointerException, any other value fails the event cast.
        object.getClass();
        throw new ClassCastException();
    }
}
