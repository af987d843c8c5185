/*
 * Zero-argument function that supplies ViewModel creation extras for a fragment. A producer given
 * by the caller wins when it returns non-null; otherwise the hosting activity's defaults are used,
 * and SelectionFragment passes null so it gets those defaults.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class ActivityExtrasProvider extends Lambda implements Function0 {
    public ActivityExtrasProvider(Function0 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 function0 = this.extrasProducer;
        if (function0 != null) {
            CreationExtras creationExtras = (CreationExtras) function0.invoke();
            if (creationExtras != null) {
                return creationExtras;
            }
        }
        // requireActivity throws when the fragment is not attached, so invoke must only run while
        // it is.
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }

    public final Function0 extrasProducer;
    public final Fragment fragment;
}
