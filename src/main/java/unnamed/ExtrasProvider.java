/*
 * Supplies CreationExtras for a lazily created view model. It returns the producer's result when a
 * producer exists and returns non-null, and otherwise the host activity's default extras.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class ExtrasProvider extends Lambda implements Function0 {
    public final Function0 extrasProducer;
    public final Fragment fragment;

    public ExtrasProvider(Function0 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 function0 = this.extrasProducer;
        CreationExtras creationExtras = null;
        // The assignment inside the condition both calls the producer and keeps its result; a null
        // producer and a null result both fall through to the activity.
        if (!(function0 == null || (creationExtras = (CreationExtras) function0.invoke()) == null)) {
            return creationExtras;
        }
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
