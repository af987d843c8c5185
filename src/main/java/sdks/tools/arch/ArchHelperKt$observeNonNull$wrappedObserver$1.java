package sdks.tools.arch;

import androidx.lifecycle.Observer;

/**
 * Null values pass through with no effect.
 */
public final class ArchHelperKt$observeNonNull$wrappedObserver$1<T> implements Observer<T> {

    @Override
    public final void onChanged(T t) {
        if (t != null) {
            // No target observer is held, so any non-null value fails here.
            throw new NullPointerException();
        }
    }
}
