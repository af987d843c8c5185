/*
 * Helpers that observe LiveData carrying OneShotEvent wrappers and pass each unhandled event's
 * content to a callback. observeEventInFragment binds to the fragment's view lifecycle owner, so
 * observation stops when the view is destroyed, not only when the fragment is.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public abstract class EventObservers {
    public static void dispatchIfUnhandled(Function1 function1, OneShotEvent event2) {
        // A null value or an event already marked handled produces no callback.
        if (event2 == null || event2.isHandled()) {
            return;
        }
        function1.invoke(event2.getContent());
    }

    public static final void observeEvent(LifecycleOwner lifecycleOwner, LiveData liveData, Function1 function1) {
        liveData.observe(lifecycleOwner, (Observer<OneShotEvent>) event -> dispatchIfUnhandled(function1, event));
    }

    public static final void observeEventInFragment(Fragment fragment, LiveData liveData, Function1 function1) {
        observeEvent(fragment.getViewLifecycleOwner(), liveData, function1);
    }
}
