package unnamed;

import androidx.lifecycle.MutableLiveData;

public final class LiveEvent extends MutableLiveData {
    /**
     * Wraps each value in a new Event2. setValue must run on the main thread.
     */
    public final void postEvent(Object object) {
        this.setValue(new Event2(object));
    }
}
