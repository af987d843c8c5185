/*
 * Wraps each value in an Event before setting it, so observers receive Event objects rather than
 * raw values.
 */
package sdks.tools.arch;

import androidx.lifecycle.MutableLiveData;

import unnamed.Event;

public final class SingleLiveEvent2<T> extends MutableLiveData<Event> {

    public final void setEvent(T value) {
        setValue(new Event(value));
    }
}
