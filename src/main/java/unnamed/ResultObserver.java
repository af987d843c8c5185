/*
 * Coroutine whose end state goes to an ObserverHelper. A completion value is passed to onResult,
 * and a cancellation cause is passed to onError.
 */
package unnamed;

public final class ResultObserver extends AbstractCoroutine {
    public final ObserverHelper observerHelper = new ObserverHelper(this);

    public ResultObserver(CoroutineScope2 coroutineScope2) {
        super(coroutineScope2, true, true);
    }

    @Override
    public void onCancelled(Throwable cause, boolean handled) {
        this.observerHelper.onError(cause);
    }

    @Override
    public void onCompleted(Object object) {
        this.observerHelper.onResult(object);
    }
}
