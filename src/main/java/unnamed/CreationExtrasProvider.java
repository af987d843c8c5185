/*
 * Supplies CreationExtras for a view model lookup: the optional function's result when it is
 * non-null, otherwise the hosting activity's default extras.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider extends Lambda implements Function0 {

    public final Function0 function;
    public final Fragment fragment;

    public CreationExtrasProvider(final Function0 function, final Fragment fragment) {
        super(0);
        this.function = function;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 function = this.function;
        // A null function and a function returning null both fall back to the activity defaults;
        // FontListFragment always passes a null function, so it always gets the activity extras.
        return function == null || (extras = (CreationExtras) function.invoke()) == null
                ? this.fragment.requireActivity().getDefaultViewModelCreationExtras()
                : extras;
    }

}
