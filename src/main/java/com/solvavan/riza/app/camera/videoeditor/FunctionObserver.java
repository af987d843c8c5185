/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, passing each changed value to
 * it. Equality and hash follow the wrapped function, so two wrappers around the same function
 * compare equal.
 */
package com.solvavan.riza.app.camera.videoeditor;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;


public final class FunctionObserver implements Observer, FunctionAdapter {
   public final Function1 delegate;

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      // Only another observer that also exposes a function delegate can be equal.
      if (other instanceof Observer && other instanceof FunctionAdapter) {
         equal = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return this.getFunctionDelegate().hashCode();
   }

   @Override
   public final Function getFunctionDelegate() {
      return this.delegate;
   }

   public FunctionObserver(Function1 delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   public final void onChanged(Object p0) {
      this.delegate.invoke(p0);
   }
}
