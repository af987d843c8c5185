package com.solvavan.riza.app.background.frame;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import unnamed.FunctionBase;
import unnamed.FunctionDelegateHolder;
import unnamed.ObjectEquality;

/**
 * LiveData observer wrapping a Kotlin function. Equality and hash go by the wrapped function, so
 * two wrappers of the same function count as one observer.
 */
public final class FunctionObserver implements Observer, FunctionDelegateHolder {
    public final Function1 function;

    @Override
    public final FunctionBase getFunctionDelegate() {
        return this.function;
    }

    public FunctionObserver(Function1 function1) {
        this.function = function1;
    }

    public final boolean equals(Object obj) {
        // Compares only with other observers that also expose a function delegate.
        if ((obj instanceof Observer) && (obj instanceof FunctionDelegateHolder)) {
            return ObjectEquality.areEqual(getFunctionDelegate(), ((FunctionDelegateHolder) obj).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
