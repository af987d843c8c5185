/*
 * A LiveData Observer that forwards each value to a Kotlin function. Equality and hash code follow
 * the wrapped function, so two wrappers around the same function count as the same observer.
 */
package unnamed;

import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements Observer, FunctionDelegateHolder {

    public final Function1 function;

    public FunctionObserver(final Function1 function) {
        super();

        this.function = function;
    }

    @Override
    public final boolean equals(final Object other) {
        // The other object must be both an Observer and a FunctionDelegateHolder; anything else,
        // including null, is unequal.
        return !(other instanceof Observer)
                || !(other instanceof FunctionDelegateHolder)
                ? false : Intrinsics.areEqual(
                        getFunctionDelegate(),
                        ((FunctionDelegateHolder) other).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        // A null wrapped function makes this throw NullPointerException.
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(final Object value) {
        this.function.invoke(value);
    }

}
