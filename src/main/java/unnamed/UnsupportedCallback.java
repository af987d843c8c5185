/*
 * Base result callback in which all four result handlers throw UnsupportedOperationException. A
 * subclass must override each handler it expects to receive; any handler it leaves alone fails as
 * soon as it is called.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class UnsupportedCallback extends ResultCallbackStub {
    @Override
    public void onDataResult(Status status, DataResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onListResult(Status status, ListResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSessionResult(Status status, SessionResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }
}
