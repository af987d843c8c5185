/*
 * Coordinates a first request and a fallback second request under a lock supplied by the caller,
 * and reports to an optional parent. begin starts only the first request. When the first fails,
 * onRequestFailed starts the second, and a failure of the second is passed up to the parent. Each
 * request's progress lives in its own status field, which the query methods read under the lock.
 * setRequests must run before begin or clear, which use the first request without a null check.
 */
package unnamed;

public final class PairRequestCoordinator implements Request3, Request2 {
    public volatile Request2 firstRequest;
    /**
     * Supplied by the caller. Every write to the two state fields here happens while holding it.
     */
    public final Object lock;
    /**
     * May be null. In that case this coordinator is its own root and grants every image, clear and
     * status permission itself.
     */
    public final Request3 parent;
    public volatile Request2 secondRequest;
    /**
     * Both requests start in CLEARED.
     */
    public Request3.Status2 firstState = Request3.Status2.CLEARED;
    public Request3.Status2 secondState = Request3.Status2.CLEARED;

    public PairRequestCoordinator(Object obj, Request3 request) {
        this.lock = obj;
        this.parent = request;
    }

    public void setRequests(Request2 first, Request2 second) {
        this.firstRequest = first;
        this.secondRequest = second;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            // Skips a first request that is already running, so repeated begin calls do not
            // restart it. The second request is started only when the first fails.
            if (this.firstState != Request3.Status2.RUNNING) {
                this.firstState = Request3.Status2.RUNNING;
                this.firstRequest.begin();
            }
        }
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            Request3.Status2 cleared = Request3.Status2.CLEARED;
            // The first request is always cleared. The second is cleared only if it has left
            // CLEARED, which means it was started as the fallback.
            this.firstState = cleared;
            this.firstRequest.clear();
            if (this.secondState != cleared) {
                this.secondState = cleared;
                this.secondRequest.clear();
            }
        }
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Only requests that are currently RUNNING are paused; finished, failed or cleared
            // ones keep their state.
            if (this.firstState == Request3.Status2.RUNNING) {
                this.firstState = Request3.Status2.PAUSED;
                this.firstRequest.pause();
            }
            if (this.secondState == Request3.Status2.RUNNING) {
                this.secondState = Request3.Status2.PAUSED;
                this.secondRequest.pause();
            }
        }
    }

    @Override
    public boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            z = this.firstRequest.isCleared() || this.secondRequest.isCleared();
        }
        return z;
    }

    @Override
    public boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            z = this.firstState == Request3.Status2.RUNNING || this.secondState == Request3.Status2.RUNNING;
        }
        return z;
    }

    @Override
    public boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            // Success of either request counts as completion.
            z = this.firstState == Request3.Status2.SUCCESS || this.secondState == Request3.Status2.SUCCESS;
        }
        return z;
    }

    @Override
    public boolean isResourceSet() {
        boolean z;
        synchronized (this.lock) {
            Request3.Status2 first = this.firstState;
            Request3.Status2 cleared = Request3.Status2.CLEARED;
            z = first == cleared && this.secondState == cleared;
        }
        return z;
    }

    @Override
    public boolean isEquivalentTo(Request2 request) {
        // Runs without the lock. Two coordinators match only if their first requests are
        // equivalent and their second requests are equivalent.
        if (!(request instanceof PairRequestCoordinator)) {
            return false;
        }
        PairRequestCoordinator pairRequestCoordinator = (PairRequestCoordinator) request;
        if (this.firstRequest.isEquivalentTo(pairRequestCoordinator.firstRequest) && this.secondRequest.isEquivalentTo(pairRequestCoordinator.secondRequest)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestSuccess(Request2 request) {
        synchronized (this.lock) {
            // Requests are matched with equals. A request that is neither one changes no state but
            // still triggers the parent notification below.
            if (request.equals(this.firstRequest)) {
                this.firstState = Request3.Status2.SUCCESS;
            } else if (request.equals(this.secondRequest)) {
                this.secondState = Request3.Status2.SUCCESS;
            }
            Request3 parent = this.parent;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public boolean canSetImage(Request2 request) {
        boolean z;
        synchronized (this.lock) {
            // Requires both the parent's permission and isRequestSelectable, so only the request
            // whose result is currently wanted may set its image.
            if (!parentCanSetImage() || !isRequestSelectable(request)) {
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }

    @Override
    public boolean canNotifyCleared(Request2 request) {
        boolean z;
        synchronized (this.lock) {
            // Decided by the parent alone; the request argument is not consulted.
            z = parentCanNotifyCleared();
        }
        return z;
    }

    @Override
    public void onRequestFailed(Request2 request) {
        synchronized (this.lock) {
            // A failing second request ends the chain: its state becomes FAILED and the parent is
            // told, with no further fallback.
            if (request.equals(this.secondRequest)) {
                this.secondState = Request3.Status2.FAILED;
                Request3 parent = this.parent;
                if (parent != null) {
                    parent.onRequestFailed(this);
                    return;
                }
                return;
            }
            // Any other failing request is treated as the first. The fallback is begun unless it
            // is already running, so a repeated failure report from the first does not restart it.
            this.firstState = Request3.Status2.FAILED;
            Request3.Status2 second = this.secondState;
            Request3.Status2 running = Request3.Status2.RUNNING;
            if (second != running) {
                this.secondState = running;
                this.secondRequest.begin();
            }
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        boolean z;
        synchronized (this.lock) {
            // Only the first request may report status changes, and only with the parent's
            // approval.
            if (!parentCanNotifyStatusChanged() || !request.equals(this.firstRequest)) {
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }

    @Override
    public Request3 getRoot() {
        Request3 root;
        synchronized (this.lock) {
            Request3 parent = this.parent;
            // Walks up the parent chain. Without a parent, this coordinator is the root.
            if (parent != null) {
                root = parent.getRoot();
            } else {
                root = this;
            }
        }
        return root;
    }

    public final boolean parentCanNotifyCleared() {
        Request3 parent = this.parent;
        // A missing parent grants permission. The next two helpers follow the same rule for status
        // changes and image setting.
        if (parent == null || parent.canNotifyCleared(this)) {
            return true;
        }
        return false;
    }

    public final boolean parentCanNotifyStatusChanged() {
        Request3 parent = this.parent;
        if (parent == null || parent.canNotifyStatusChanged(this)) {
            return true;
        }
        return false;
    }

    public final boolean parentCanSetImage() {
        Request3 parent = this.parent;
        if (parent == null || parent.canSetImage(this)) {
            return true;
        }
        return false;
    }

    public final boolean isRequestSelectable(Request2 request) {
        boolean z;
        Request3.Status2 first = this.firstState;
        Request3.Status2 failed = Request3.Status2.FAILED;
        // Until the first request has failed, only the first is selectable. The fallback cannot
        // set an image while the first is running or after it has succeeded.
        if (first != failed) {
            return request.equals(this.firstRequest);
        }
        // Once the first has failed, the second is selectable only after it finishes with SUCCESS
        // or FAILED, so a fallback that is still running cannot set its image.
        if (!request.equals(this.secondRequest) || (this.secondState != Request3.Status2.SUCCESS && this.secondState != failed)) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }
}
