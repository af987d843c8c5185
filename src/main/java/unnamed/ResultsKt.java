/*
 * Maps between Result values and HandledThrowable. wrapResult and wrapResultWith pass a success
 * through unchanged and wrap a failure's exception. unwrapCompletion turns a HandledThrowable back
 * into a failed Result, and anything else into a successful one.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Converts between Result values and HandledThrowable wrappers
public abstract class ResultsKt {
  public static final Object wrapResult(Object obj) {
    Throwable exceptionOrNull = Result.exceptionOrNull(obj);
    return exceptionOrNull == null ? obj
        : new HandledThrowable(exceptionOrNull, false, 2, null);
  }

  public static final Object wrapResultWith(Object obj, ContinuationJob continuationJob) {
    Throwable exceptionOrNull = Result.exceptionOrNull(obj);
    return exceptionOrNull == null ? obj
        : new HandledThrowable(exceptionOrNull, false, 2, null);
  }

  public static final Object unwrapCompletion(Object obj, Continuation continuation) {
    return obj instanceof HandledThrowable ? Result.of(ResultKt.createFailure(((HandledThrowable) obj).cause))
        : Result.of(obj);
  }
}
