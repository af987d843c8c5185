package unnamed;

import androidx.lifecycle.MutableLiveData;

public final class LiveEvent extends MutableLiveData {
    /**
     * Wraps each value in a new OneShotEvent. setValue must run on the main thread.
     */
    public final void postEvent(Object object) {
        this.setValue(new OneShotEvent(object));
    }
}
